/*
 * Builds MapsViewHolder messages from two lists, items and tags, and merges lists from other
 * messages by appending to them. Here presenceBits marks a list as a mutable ArrayList owned by
 * this builder. The bit is set after a copy is made, and cleared once the list is shared with a
 * built message or taken from another message. This lets a merge share a list while it is only
 * being read, and copy it before the first append.
 */
package app.message;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import proto.AuthFragment;
import proto.ExtensionLookup;
import proto.MessageBuilder;
import proto.ProtoMessage;
import proto.ProtoReader;
import proto.SerializableMessage;
import proto.StateFlowKt;

public final class ListBuilder extends MessageBuilder implements StateFlowKt {
    public int presenceBits;
    public List items;
    public List tags;

    /**
     * Owned lists are wrapped as unmodifiable and their bit is cleared. A later merge then copies
     * into a new ArrayList instead of changing the list the built message holds.
     */
    public final MapsViewHolder buildPartialList() {
        MapsViewHolder result = new MapsViewHolder(this);
        int from_bitField0_ = this.presenceBits;
        if ((from_bitField0_ & 0x00000001) == 0x00000001) {
            this.items =
                    DesugarCollections.unmodifiableList(this.items);
            this.presenceBits = (this.presenceBits & ~0x00000001);
        }
        result.items = this.items;
        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
            this.tags =
                    DesugarCollections.unmodifiableList(this.tags);
            this.presenceBits = (this.presenceBits & ~0x00000002);
        }
        result.tags = this.tags;
        return result;
    }

    public final void mergeFromList(MapsViewHolder other) {
        // A default instance is skipped, unknown fields included.
        if (other == MapsViewHolder.DEFAULT_INSTANCE) return;
            if (!other.items.isEmpty()) {
                // An empty list adopts other's list directly and is marked as not owned. Example:
                // with this [a] and other [b, c], a non-empty unowned list is first copied to a
                // new ArrayList with its bit set, then addAll gives [a, b, c].
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.presenceBits = (this.presenceBits & ~0x00000001);
                } else {
                    if ((this.presenceBits & 0x00000001) != 0x00000001) {
                        this.items = new ArrayList(this.items);
                        this.presenceBits |= 0x00000001;
                    }
                    this.items.addAll(other.items);
                }
            }
            if (!other.tags.isEmpty()) {
                if (this.tags.isEmpty()) {
                    this.tags = other.tags;
                    this.presenceBits = (this.presenceBits & ~0x00000002);
                } else {
                    if ((this.presenceBits & 0x00000002) != 0x00000002) {
                        this.tags = new ArrayList(this.tags);
                        this.presenceBits |= 0x00000002;
                    }
                    this.tags.addAll(other.tags);
                }
            }
        // This builder's unknown bytes come first, followed by other's.
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    @Override
    public final MessageBuilder mergeFrom(ProtoReader input, ExtensionLookup extensionRegistry) throws AuthFragment {
        MapsViewHolder parsedMessage = null;
        try {
            MapsViewHolder.PARSER.getClass();
            parsedMessage = new MapsViewHolder(input, extensionRegistry);
        } catch (AuthFragment e) {
            // The partial message from a failed parse is still merged in the finally block before
            // the exception is rethrown.
            parsedMessage = (MapsViewHolder) e.unfinishedMessage;
            throw e;
        } finally {
            if (parsedMessage != null) {
                mergeFromList(parsedMessage);
            }
        }
        return this;
    }

    @Override
    public final MessageBuilder mergeFrom(ProtoMessage other_) {
        MapsViewHolder other = (MapsViewHolder) other_;
        mergeFromList(other);
        return this;
    }

    @Override
    public final Object clone() {

        ListBuilder builder = new ListBuilder();
        // Both lists must be non-null before mergeFromList, which calls isEmpty on them, and a
        // plain new ListBuilder leaves them null.
        builder.items = Collections.emptyList();
        builder.tags = Collections.emptyList();
        builder.mergeFromList(buildPartialList());
        return builder;
    }

    @Override
    public final SerializableMessage build() {
        MapsViewHolder result = buildPartialList();
        // The return value is ignored.
        result.isInitialized();
        return result;
    }
}
