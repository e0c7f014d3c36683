/*
 * Holds up to five nested pair messages, one FirstPair and four SecondPair, each guarded by its
 * own bit in presenceBits, and converts them between wire form and objects. The reading
 * constructor walks tags until it sees tag 0 or a field it cannot skip. When a field repeats, the
 * new value is merged into the one already read, and the bytes of any other field are kept as
 * unknownFields. getSerializedSize and writeTo consult the same presence bits, so only fields
 * marked present are counted and written, and the unknown bytes always follow them.
 * ContainerBuilder fills and merges these fields, and toBuilder hands a copy of this message to
 * it.
 */
package app.message;

import com.google.android.gms.internal.ads.l1_2;

import java.io.IOException;

import parsing.MessageParser;
import proto.AuthFragment;
import proto.ByteChunk;
import proto.ByteChunkOutput;
import proto.ExtensionLookup;
import proto.MessageBuilder;
import proto.ProtoMessage;
import proto.ProtoReader;

public final class Container extends ProtoMessage {

    /**
     * Bytes of fields the reader did not recognise. getSerializedSize counts them and writeTo
     * writes them after the known fields, and merges concatenate them.
     */
    public final ByteChunk unknownFields;
    /**
     * -1 means not yet checked and 1 means checked. isInitialized stores 1 the first time it is
     * called.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cached result of getSerializedSize, where -1 means not computed yet.
     */
    public int memoizedSerializedSize = -1;

    public Container() {
        this.unknownFields = ByteChunk.EMPTY;
    }

    public Container(ContainerBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    public static final MessageParser PARSER = new MessageParser(26);
    public Container(ProtoReader input, ExtensionLookup extensionRegistry) throws AuthFragment {
        // All five fields start at the shared default instances, so a field that never appears
        // reads as its default rather than null.
        this.first = FirstPair.DEFAULT_INSTANCE;

        this.second = SecondPair.DEFAULT_INSTANCE;

        this.third = SecondPair.DEFAULT_INSTANCE;

        this.fourth = SecondPair.DEFAULT_INSTANCE;

        this.fifth = SecondPair.DEFAULT_INSTANCE;
        // Skipped fields are handed to fieldSetOutput, which is built on this buffer, and the
        // buffer becomes unknownFields once the loop ends.
        ByteChunkOutput fieldSet = new ByteChunkOutput();
        l1_2 fieldSetOutput = l1_2.j(fieldSet, 1);
        boolean done = false;
        PairBuilder subBuilder;
        try {
            while (!done) {
                // A tag is the field number shifted left by 3 and combined with the wire type. For
                // example, 10 is field 1 with type 2 (length-delimited), 18 is field 2, and so on
                // up to 42 for field 5. Tag 0 marks the end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    case 10: {
                        // If field 1 was already read, its earlier value is held in a builder and
                        // the new value is merged over it, so only fields present in the later
                        // copy replace earlier ones. Example: the first copy has first=3 and the
                        // second copy has only second=5, so the result has first=3 and second=5.
                        subBuilder = (this.presenceBits & 0x00000001) == 0x00000001 ? (PairBuilder) this.first.toBuilder() : null;
                        this.first = (FirstPair) input.readMessage(FirstPair.PARSER, extensionRegistry);
                        if (subBuilder != null) {

                            subBuilder.mergeFirstPair(this.first);
                            this.first = subBuilder.buildFirstPair();
                        }
                        // The bit is set only after readMessage returns, so a failed read leaves
                        // the bit as it was.
                        this.presenceBits = this.presenceBits | 0x00000001;
                        break;
                    }
                    case 18: {
                        // This uses the same merge as field 1, through a SecondPair builder seeded
                        // with the current value.
                        subBuilder = (this.presenceBits & 0x00000002) == 0x00000002 ? SecondPair.newBuilder(this.second) : null;
                        this.second = (SecondPair) input.readMessage(SecondPair.PARSER, extensionRegistry);
                        if (subBuilder != null) {

                            subBuilder.mergeSecondPair(this.second);
                            this.second = subBuilder.buildSecondPair();
                        }
                        this.presenceBits = this.presenceBits | 0x00000002;
                        break;
                    }
                    case 26: {
                        subBuilder = (this.presenceBits & 0x00000004) == 0x00000004 ? SecondPair.newBuilder(this.third) : null;
                        this.third = (SecondPair) input.readMessage(SecondPair.PARSER, extensionRegistry);
                        if (subBuilder != null) {

                            subBuilder.mergeSecondPair(this.third);
                            this.third = subBuilder.buildSecondPair();
                        }
                        this.presenceBits = this.presenceBits | 0x00000004;
                        break;
                    }
                    case 34: {
                        subBuilder = (this.presenceBits & 0x00000008) == 0x00000008 ? SecondPair.newBuilder(this.fourth) : null;
                        this.fourth = (SecondPair) input.readMessage(SecondPair.PARSER, extensionRegistry);
                        if (subBuilder != null) {

                            subBuilder.mergeSecondPair(this.fourth);
                            this.fourth = subBuilder.buildSecondPair();
                        }
                        this.presenceBits = this.presenceBits | 0x00000008;
                        break;
                    }
                    case 42: {
                        subBuilder = (this.presenceBits & 0x00000010) == 0x00000010 ? SecondPair.newBuilder(this.fifth) : null;
                        this.fifth = (SecondPair) input.readMessage(SecondPair.PARSER, extensionRegistry);
                        if (subBuilder != null) {

                            subBuilder.mergeSecondPair(this.fifth);
                            this.fifth = subBuilder.buildSecondPair();
                        }
                        this.presenceBits = this.presenceBits | 0x00000010;
                        break;
                    }
                    default: {
                        // For an unrecognised tag, skipField receives fieldSetOutput so the field
                        // can be kept. A false result stops the loop just as tag 0 does.
                        if (input.skipField(tag, fieldSetOutput)) {
                            break;
                        }
                        done = true;
                        break;
                    }
                }
            }
        } catch (AuthFragment e) {
            // The partly filled message travels with the exception, so a builder's mergeFrom can
            // still merge whatever was read.
            e.unfinishedMessage = this;
            throw e;
        } catch (IOException e) {
            // Any other I/O failure is rethrown as an AuthFragment carrying the same message, so
            // callers deal with a single exception type.
            AuthFragment exception = new AuthFragment(e.getMessage());
            exception.unfinishedMessage = this;
            throw exception;
        } finally {
            try {
                // This call runs before fieldSet is turned into unknownFields. An IOException from
                // it is ignored, so unknownFields is set even when parsing fails.
                fieldSetOutput.i();
            } catch (IOException e) {
            } finally {
                this.unknownFields = fieldSet.toByteChunk();
            }
        }
    }

    public static final Container DEFAULT_INSTANCE;
    static {
        // The default has presenceBits 0, so no field counts as present. Merge methods compare
        // against this exact object and return early when they see it.
        DEFAULT_INSTANCE = new Container();

        DEFAULT_INSTANCE.first = FirstPair.DEFAULT_INSTANCE;

        DEFAULT_INSTANCE.second = SecondPair.DEFAULT_INSTANCE;

        DEFAULT_INSTANCE.third = SecondPair.DEFAULT_INSTANCE;

        DEFAULT_INSTANCE.fourth = SecondPair.DEFAULT_INSTANCE;

        DEFAULT_INSTANCE.fifth = SecondPair.DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // Returns the cached value once it has been set. Otherwise it adds l1_2.d for each field
        // whose bit is set, plus the unknown bytes, and caches the total. Example: with
        // presenceBits 0x05, only fields 1 and 3 are counted.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((this.presenceBits & 0x00000001) == 0x00000001) {
            size += l1_2.d(1, this.first);
        }
        if ((this.presenceBits & 0x00000002) == 0x00000002) {
            size += l1_2.d(2, this.second);
        }
        if ((this.presenceBits & 0x00000004) == 0x00000004) {
            size += l1_2.d(3, this.third);
        }
        if ((this.presenceBits & 0x00000008) == 0x00000008) {
            size += l1_2.d(4, this.fourth);
        }
        if ((this.presenceBits & 0x00000010) == 0x00000010) {
            size += l1_2.d(5, this.fifth);
        }
        size += this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Bits 0x01 through 0x10 mark fields first through fifth as present. A field without its bit
     * is left out of sizing and writing even if it holds a non-default object.
     */
    public int presenceBits;
    public FirstPair first;
    public SecondPair second;
    public SecondPair third;
    public SecondPair fourth;
    public SecondPair fifth;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        // Every path returns true, and no field is checked.
        if (isInitialized == 1) return true;

        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final MessageBuilder newBuilderForType() { return ContainerBuilder.create(); }
    @Override
    public final MessageBuilder toBuilder() {
        // The builder starts at defaults and merges this message, so its fields and presence bits
        // end up matching this one.
        ContainerBuilder builder = ContainerBuilder.create();
        builder.mergeFromContainer(this);
        return builder;
    }

    @Override
    public final void writeTo(l1_2 output)
                        throws IOException {
        // Computes and caches the size before any field is written.
        getSerializedSize();
        if ((this.presenceBits & 0x00000001) == 0x00000001) {
            output.o(1, this.first);
        }
        if ((this.presenceBits & 0x00000002) == 0x00000002) {
            output.o(2, this.second);
        }
        if ((this.presenceBits & 0x00000004) == 0x00000004) {
            output.o(3, this.third);
        }
        if ((this.presenceBits & 0x00000008) == 0x00000008) {
            output.o(4, this.fourth);
        }
        if ((this.presenceBits & 0x00000010) == 0x00000010) {
            output.o(5, this.fifth);
        }
        // Unknown bytes are written last, after field 5.
        output.r(this.unknownFields);
    }
}
