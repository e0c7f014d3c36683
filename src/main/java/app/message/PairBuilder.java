/*
 * Collects the two int32 values and presence bits shared by FirstPair and SecondPair, and builds
 * either type from them. Merges copy only the fields the source marks present, so later sources
 * overwrite earlier ones field by field, while unknown bytes accumulate. Parsing reads into a new
 * message through its reading constructor and then merges it, including the partial message from a
 * failed read. Container's reader and ContainerBuilder use these builders to combine repeated or
 * already-set sub-messages.
 */
package app.message;

import proto.AuthFragment;
import proto.ExtensionLookup;
import proto.MessageBuilder;
import proto.ProtoMessage;
import proto.ProtoReader;
import proto.SerializableMessage;
import proto.StateFlowKt;

/**
 * Builder shared by FirstPair (kind 0) and SecondPair (any other kind).
 */
public final class PairBuilder extends MessageBuilder implements StateFlowKt {
    /**
     * Fixed at construction. Checked by mergeFrom, clone and build to choose the message type.
     */
    public final int kind;
    public int presenceBits;
    public int first;
    public int second;

    public PairBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Copies both values but only bits 0x01 and 0x02. Example: presenceBits 0x07 gives
     * result.presenceBits 0x03.
     */
    public FirstPair buildFirstPair() {
        FirstPair result = new FirstPair(this);
        int from_bitField0_ = this.presenceBits;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) == 0x00000001) {
            to_bitField0_ |= 0x00000001;
        }
        result.first = this.first;
        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
            to_bitField0_ |= 0x00000002;
        }
        result.second = this.second;
        result.presenceBits = to_bitField0_;
        return result;
    }

    public void mergeFirstPair(FirstPair other) {
        // A default instance contributes nothing, so merging it is skipped.
        if (other == FirstPair.DEFAULT_INSTANCE) return;
        int otherBits = other.presenceBits;
        // Example: with this holding first=3 and bit 0x01, merging other with second=5 and bit
        // 0x02 gives first=3, second=5 and bits 0x03.
        if ((otherBits & 0x00000001) == 0x00000001) {
            this.presenceBits |= 0x00000001;
            this.first = other.first;
        }
        if ((otherBits & 0x00000002) == 0x00000002) {
            this.presenceBits |= 0x00000002;
            this.second = other.second;
        }
        // This builder's unknown bytes come first, followed by other's.
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    /**
     * Same copy as buildFirstPair, but the result is a SecondPair.
     */
    public SecondPair buildSecondPair() {
        SecondPair result = new SecondPair(this);
        int from_bitField0_ = this.presenceBits;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) == 0x00000001) {
            to_bitField0_ |= 0x00000001;
        }
        result.first = this.first;
        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
            to_bitField0_ |= 0x00000002;
        }
        result.second = this.second;
        result.presenceBits = to_bitField0_;
        return result;
    }

    public void mergeSecondPair(SecondPair other) {
        if (other == SecondPair.DEFAULT_INSTANCE) return;
        int otherBits = other.presenceBits;
        if ((otherBits & 0x00000001) == 0x00000001) {
            this.presenceBits |= 0x00000001;
            this.first = other.first;
        }
        if ((otherBits & 0x00000002) == 0x00000002) {
            this.presenceBits |= 0x00000002;
            this.second = other.second;
        }
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    @Override
    public final MessageBuilder mergeFrom(ProtoReader input, ExtensionLookup extensionRegistry) throws AuthFragment {
        // Kind 0 parses a FirstPair, and every other kind parses a SecondPair.
        switch (this.kind) {
            case 0: {
                FirstPair parsedMessage = null;
                try {
                    FirstPair.PARSER.getClass();
                    parsedMessage = new FirstPair(input);
                } catch (AuthFragment e) {
                    // The partial message from the exception is merged in the finally block before
                    // rethrow, so fields read before the error are kept.
                    parsedMessage = (FirstPair) e.unfinishedMessage;
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFirstPair(parsedMessage);
                    }
                }
                return this;
            }
            default: {
                SecondPair parsedMessage = null;
                try {
                    SecondPair.PARSER.getClass();
                    parsedMessage = new SecondPair(input);
                } catch (AuthFragment e) {
                    parsedMessage = (SecondPair) e.unfinishedMessage;
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeSecondPair(parsedMessage);
                    }
                }
                return this;
            }
        }
    }

    @Override
    public final MessageBuilder mergeFrom(ProtoMessage other_) {
        switch (this.kind) {
            // A message of the other pair type throws ClassCastException on the cast.
            case 0:
                FirstPair firstPair = (FirstPair) other_;
                mergeFirstPair(firstPair);
                return this;
            default:
                SecondPair secondPair = (SecondPair) other_;
                mergeSecondPair(secondPair);
                return this;
        }
    }

    @Override
    public final Object clone() {
        switch (this.kind) {
            case 0:
                PairBuilder builder = new PairBuilder(0);
                builder.mergeFirstPair(buildFirstPair());
                return builder;
            default:
                // Any non-zero kind is cloned as kind 1, which still selects SecondPair.
                PairBuilder secondBuilder = new PairBuilder(1);
                secondBuilder.mergeSecondPair(buildSecondPair());
                return secondBuilder;
        }
    }

    @Override
    public final SerializableMessage build() {
        switch (this.kind) {
            case 0:
                FirstPair firstResult = buildFirstPair();
                // The return value is ignored, since isInitialized returns true on every path.
                firstResult.isInitialized();
                return firstResult;
            default:
                SecondPair secondResult = buildSecondPair();
                secondResult.isInitialized();
                return secondResult;
        }
    }
}
