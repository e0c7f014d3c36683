/*
 * Holds two optional int32 fields, first and second, each with a presence bit, and converts them
 * between wire form and objects. The reading constructor fills the fields from tags 8 and 16 and
 * keeps the bytes of any other field as unknownFields. getSerializedSize and writeTo count and
 * write only the fields whose bit is set, followed by the unknown bytes. PairBuilder with kind 0
 * builds and merges these messages.
 */
package app.message;

import com.google.android.gms.internal.ads.l1_2;

import java.io.IOException;

import parsing.MessageParser;
import proto.AuthFragment;
import proto.ByteChunk;
import proto.ByteChunkOutput;
import proto.MessageBuilder;
import proto.ProtoMessage;
import proto.ProtoReader;

public final class FirstPair extends ProtoMessage {

    /**
     * Bytes of unrecognised fields, appended after the known fields when sizing and writing.
     */
    public final ByteChunk unknownFields;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;

    public FirstPair() {
        this.unknownFields = ByteChunk.EMPTY;
    }

    public FirstPair(PairBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    public static final MessageParser PARSER = new MessageParser(24);

    public FirstPair(ProtoReader input) throws AuthFragment {
        // Both values start at 0, so a field absent from the input reads as 0.
        this.first = 0;
        this.second = 0;
        ByteChunkOutput fieldSet = new ByteChunkOutput();
        l1_2 fieldSetOutput = l1_2.j(fieldSet, 1);
        boolean done = false;
        try {
            while (!done) {
                // Tag 8 is field 1 with wire type 0 (varint), and tag 16 is field 2. Tag 0 ends
                // the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    case 8: {

                        // The bit is set before readInt32 runs. A message taken from a failed read
                        // can therefore report field 1 as present while first is still 0.
                        this.presenceBits = this.presenceBits | 0x00000001;
                        this.first = input.readInt32();
                        break;
                    }
                    case 16: {

                        this.presenceBits = this.presenceBits | 0x00000002;
                        this.second = input.readInt32();
                        break;
                    }
                    default: {
                        // Other tags are handed to skipField along with fieldSetOutput, and a
                        // false result ends parsing.
                        if (input.skipField(tag, fieldSetOutput)) {
                            break;
                        }
                        done = true;
                        break;
                    }
                }
            }
        } catch (AuthFragment e) {
            // The partial message rides on the exception so PairBuilder.mergeFrom can still merge
            // it.
            e.unfinishedMessage = this;
            throw e;
        } catch (IOException e) {
            AuthFragment exception = new AuthFragment(e.getMessage());
            exception.unfinishedMessage = this;
            throw exception;
        } finally {
            try {
                // Runs before fieldSet becomes unknownFields, and any IOException from it is
                // ignored.
                fieldSetOutput.i();
            } catch (IOException e) {
            } finally {
                this.unknownFields = fieldSet.toByteChunk();
            }
        }
    }

    public static final FirstPair DEFAULT_INSTANCE;
    static {
        // Has presenceBits 0, and PairBuilder.mergeFirstPair returns early on this exact object.
        DEFAULT_INSTANCE = new FirstPair();

        DEFAULT_INSTANCE.first = 0;

        DEFAULT_INSTANCE.second = 0;
    }

    @Override
    public final int getSerializedSize() {
        // Uses the cached value if set; otherwise it adds l1_2.b for each present field plus the
        // unknown bytes. Example: presenceBits 0x02 counts only field 2.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if ((this.presenceBits & 0x00000001) == 0x00000001) {
            size += l1_2.b(1, this.first);
        }
        if ((this.presenceBits & 0x00000002) == 0x00000002) {
            size += l1_2.b(2, this.second);
        }
        size += this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Bit 0x01 marks first and 0x02 marks second. A zero value with its bit set is still sized and
     * written.
     */
    public int presenceBits;
    public int first;
    public int second;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) return true;

        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final MessageBuilder newBuilderForType() { return new PairBuilder(0); }
    @Override
    public final MessageBuilder toBuilder() {
        PairBuilder builder = new PairBuilder(0);
        builder.mergeFirstPair(this);
        return builder;
    }

    @Override
    public final void writeTo(l1_2 output)
                        throws IOException {
        // Fills the size cache before any field is written.
        getSerializedSize();
        if ((this.presenceBits & 0x00000001) == 0x00000001) {
            output.m(1, this.first);
        }
        if ((this.presenceBits & 0x00000002) == 0x00000002) {
            output.m(2, this.second);
        }
        output.r(this.unknownFields);
    }
}
