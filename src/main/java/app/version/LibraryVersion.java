/*
 * A value pair of library name and version string, with equality, hashing and text all built from
 * both fields.
 */
package app.version;

import app.text.StringFieldAppender;

public final class LibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // version must be non-null, otherwise a NullPointerException with the text "Null version"
        // is thrown; libraryName is stored without a check.
        if (version != null) {
            this.version = version;
        } else {
            throw new NullPointerException("Null version");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;

        if (o instanceof LibraryVersion) {
            LibraryVersion lVers = (LibraryVersion) o;
            // Two instances are equal only when both the names and the versions match by equals.
            if (this.libraryName.equals(lVers.libraryName) &&
                    this.version.equals(lVers.version))
                return true;
            else
                return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0xF4243 is 1000003, the same multiplier used after it: the name hash is XORed with it,
        // multiplied by 1000003, then XORed with the version hash.
        return    (this.libraryName.hashCode() ^ 0xF4243) * 1000003
                ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        // The builder already holds the name and the version label; finish receives the version
        // and the closing brace.
        return StringFieldAppender.finish(new StringBuilder().append("LibraryVersion{libraryName=")
                .append(this.libraryName).append(", version="),
                this.version, "}");
    }
}
