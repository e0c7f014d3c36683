/*
 * Immutable set of five render flags plus a trimmed flag, a rootOnly flag and links to parent and
 * fallback options. The constructor takes every value and a bit mask, and for each set bit it
 * swaps the given argument for a fixed default. The static block first builds an all-default base
 * and then derives COMPACT from it.
 */
package app.metadata.abi;

public final class RenderOptions {
    /**
     * Traced through the constructor, COMPACT has all five render flags false, trimmed true and
     * rootOnly false, and its parent, fallback and fallbackParent all point at the base options.
     */
    public static final RenderOptions COMPACT;
    public final boolean renderDefaults;
    public final boolean renderModifiers;
    public final boolean renderNames;
    public final boolean renderTypes;
    public final boolean renderValues;
    public final RenderOptions parent;
    public final boolean trimmed;
    public final RenderOptions fallback;
    public final RenderOptions fallbackParent;
    public final boolean rootOnly;

    static {
        // Mask 1023 sets all ten bits, so every argument is replaced. renderDefaults and
        // renderModifiers become true, the other three flags false, trimmed true, and parent,
        // fallback and fallbackParent null, while rootOnly is false because bit 0x200 is set.
        RenderOptions base = new RenderOptions(false, false, false, false, false, null, false, null, null, 1023);
        // Mask 988 is 0x3DC, which leaves bits 1, 2 and 0x20 clear. The passed false values for
        // defaults and modifiers and the base parent are kept, and bits 0x80 and 0x100 then copy
        // base into fallback and fallbackParent.
        COMPACT = new RenderOptions(false, false, false, false, false, base, false, null, null, 988);
    }

    // Each set bit of mask replaces the matching argument with its default.
    public RenderOptions(boolean renderDefaults, boolean renderModifiers, boolean renderNames, boolean renderTypes, boolean renderValues, RenderOptions parent, boolean trimmed, RenderOptions fallback, RenderOptions fallbackParent, int mask) {
        // Bits 1 and 2 force their flags to true, while bits 4, 8 and 0x10 force theirs to false.
        if ((mask & 1) != 0) {
            renderDefaults = true;
        }
        if ((mask & 2) != 0) {
            renderModifiers = true;
        }
        if ((mask & 4) != 0) {
            renderNames = false;
        }
        if ((mask & 8) != 0) {
            renderTypes = false;
        }
        if ((mask & 0x10) != 0) {
            renderValues = false;
        }
        // Parent is cleared here before the fallback defaults below read it, so if bit 0x20 is set
        // as well, those defaults come out null rather than the passed parent.
        if ((mask & 0x20) != 0) {
            parent = null;
        }
        boolean trimmedValue = (mask & 0x40) != 0 ? true : trimmed;
        // For bits 0x80 and 0x100 the default is the current parent value, not a constant.
        RenderOptions fallbackValue = (mask & 0x80) != 0 ? parent : fallback;
        RenderOptions fallbackParentValue = (mask & 0x100) != 0 ? parent : fallbackParent;
        // No argument feeds rootOnly: it is true exactly when bit 0x200 is clear.
        boolean rootOnlyValue = (mask & 0x200) == 0;
        this.renderDefaults = renderDefaults;
        this.renderModifiers = renderModifiers;
        this.renderNames = renderNames;
        this.renderTypes = renderTypes;
        this.renderValues = renderValues;
        this.parent = parent;
        this.trimmed = trimmedValue;
        this.fallback = fallbackValue;
        this.fallbackParent = fallbackParentValue;
        this.rootOnly = rootOnlyValue;
    }
}
