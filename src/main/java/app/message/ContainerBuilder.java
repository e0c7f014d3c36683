/*
 * Collects the five pair fields of a Container along with their presence bits, then produces
 * Container objects from them. create starts every field at its type's default instance.
 * mergeFromContainer and both mergeFrom methods combine other messages into this builder.
 * buildPartialContainer copies the current state into a new Container. Parsing goes through
 * Container's reading constructor and then the same merge, so wire input and object input follow
 * one set of rules.
 */
package app.message;

import proto.AuthFragment;
import proto.ExtensionLookup;
import proto.MessageBuilder;
import proto.ProtoMessage;
import proto.ProtoReader;
import proto.SerializableMessage;
import proto.StateFlowKt;

public final class ContainerBuilder extends MessageBuilder implements StateFlowKt {
    /**
     * Uses the same bit layout as Container, from 0x01 for first through 0x10 for fifth.
     */
    public int presenceBits;
    public FirstPair first;
    public SecondPair second;
    public SecondPair third;
    public SecondPair fourth;
    public SecondPair fifth;

    /**
     * Fields start at default instances rather than null, so merge and build can read them without
     * null checks. presenceBits starts at 0.
     */
    public static ContainerBuilder create() {
        ContainerBuilder builder = new ContainerBuilder();
        builder.first = FirstPair.DEFAULT_INSTANCE;
        builder.second = SecondPair.DEFAULT_INSTANCE;
        builder.third = SecondPair.DEFAULT_INSTANCE;
        builder.fourth = SecondPair.DEFAULT_INSTANCE;
        builder.fifth = SecondPair.DEFAULT_INSTANCE;
        return builder;
    }

    public Container buildPartialContainer() {
        Container result = new Container(this);
        // Only the five known bits are carried over. Example: presenceBits 0x25 gives
        // result.presenceBits 0x05, because 0x20 is not copied.
        int from_bitField0_ = this.presenceBits;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) == 0x00000001) {
            to_bitField0_ |= 0x00000001;
        }
        // Each value is assigned whether or not its bit is set, and the object is shared with the
        // result rather than copied. A value whose bit is clear is kept but never written by
        // Container.
        result.first = this.first;
        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
            to_bitField0_ |= 0x00000002;
        }
        result.second = this.second;
        if ((from_bitField0_ & 0x00000004) == 0x00000004) {
            to_bitField0_ |= 0x00000004;
        }
        result.third = this.third;
        if ((from_bitField0_ & 0x00000008) == 0x00000008) {
            to_bitField0_ |= 0x00000008;
        }
        result.fourth = this.fourth;
        if ((from_bitField0_ & 0x00000010) == 0x00000010) {
            to_bitField0_ |= 0x00000010;
        }
        result.fifth = this.fifth;
        result.presenceBits = to_bitField0_;
        return result;
    }

    // Sub-messages already set to a non-default value are merged, otherwise replaced.
    public void mergeFromContainer(Container other) {
        // A default instance adds nothing, so it is skipped entirely, unknown fields included.
        if (other == Container.DEFAULT_INSTANCE) return;
        if ((other.presenceBits & 0x00000001) == 0x00000001) {
            FirstPair propertyToMerge = other.first;
            if ((this.presenceBits & 0x00000001) == 0x00000001 && this.first != FirstPair.DEFAULT_INSTANCE) {
                // A fresh builder takes this.first first and then other's fields, so neither input
                // object is changed and other's present fields win.
                PairBuilder subBuilder = new PairBuilder(0);
                subBuilder.mergeFirstPair(this.first);
                subBuilder.mergeFirstPair(propertyToMerge);
                this.first = subBuilder.buildFirstPair();
            } else {
                // Otherwise other's object is taken by reference.
                this.first = propertyToMerge;
            }
            // The bit is set on both paths, whether the value was merged or replaced.
            this.presenceBits |= 0x00000001;
        }
        if ((other.presenceBits & 0x00000002) == 0x00000002) {
            SecondPair propertyToMerge = other.second;
            if ((this.presenceBits & 0x00000002) == 0x00000002 && this.second != SecondPair.DEFAULT_INSTANCE) {
                PairBuilder subBuilder = SecondPair.newBuilder(this.second);
                subBuilder.mergeSecondPair(propertyToMerge);
                this.second = subBuilder.buildSecondPair();
            } else {
                this.second = propertyToMerge;
            }
            this.presenceBits |= 0x00000002;
        }
        if ((other.presenceBits & 0x00000004) == 0x00000004) {
            SecondPair propertyToMerge = other.third;
            if ((this.presenceBits & 0x00000004) == 0x00000004 && this.third != SecondPair.DEFAULT_INSTANCE) {
                PairBuilder subBuilder = SecondPair.newBuilder(this.third);
                subBuilder.mergeSecondPair(propertyToMerge);
                this.third = subBuilder.buildSecondPair();
            } else {
                this.third = propertyToMerge;
            }
            this.presenceBits |= 0x00000004;
        }
        if ((other.presenceBits & 0x00000008) == 0x00000008) {
            SecondPair propertyToMerge = other.fourth;
            if ((this.presenceBits & 0x00000008) == 0x00000008 && this.fourth != SecondPair.DEFAULT_INSTANCE) {
                PairBuilder subBuilder = SecondPair.newBuilder(this.fourth);
                subBuilder.mergeSecondPair(propertyToMerge);
                this.fourth = subBuilder.buildSecondPair();
            } else {
                this.fourth = propertyToMerge;
            }
            this.presenceBits |= 0x00000008;
        }
        if ((other.presenceBits & 0x00000010) == 0x00000010) {
            SecondPair propertyToMerge = other.fifth;
            if ((this.presenceBits & 0x00000010) == 0x00000010 && this.fifth != SecondPair.DEFAULT_INSTANCE) {
                PairBuilder subBuilder = SecondPair.newBuilder(this.fifth);
                subBuilder.mergeSecondPair(propertyToMerge);
                this.fifth = subBuilder.buildSecondPair();
            } else {
                this.fifth = propertyToMerge;
            }
            this.presenceBits |= 0x00000010;
        }
        // This builder's unknown bytes come first, followed by other's.
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    @Override
    public final MessageBuilder mergeFrom(ProtoReader input, ExtensionLookup extensionRegistry) throws AuthFragment {
        Container parsedMessage = null;
        try {
            Container.PARSER.getClass();
            parsedMessage = new Container(input, extensionRegistry);
        } catch (AuthFragment e) {
            // On failure, the partial message is taken from the exception and merged in the
            // finally block before the exception propagates, so fields read before the error are
            // kept.
            parsedMessage = (Container) e.unfinishedMessage;
            throw e;
        } finally {
            if (parsedMessage != null) {
                mergeFromContainer(parsedMessage);
            }
        }
        return this;
    }

    @Override
    public final MessageBuilder mergeFrom(ProtoMessage other_) {
        // Passing a message that is not a Container throws ClassCastException here.
        Container other = (Container) other_;
        mergeFromContainer(other);
        return this;
    }

    @Override
    public final Object clone() {
        // Copying through a built Container gives a separate builder with the same fields and
        // bits. The sub-message objects are shared between the two builders.
        ContainerBuilder builder = create();
        builder.mergeFromContainer(buildPartialContainer());
        return builder;
    }

    @Override
    public final SerializableMessage build() {
        Container result = buildPartialContainer();
        // The return value is ignored, since Container.isInitialized returns true on every path.
        result.isInitialized();
        return result;
    }
}
