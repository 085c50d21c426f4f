/*
 * Stores sample bytes in a linked list of BufferNodes. Each node covers a range of absolute stream
 * positions and is backed by a ByteHolder taken from the Allocator's pool or newly created with
 * 65536 bytes. Writers call preAllocate to give the current write node storage and learn how many
 * bytes fit, write them, then call advanceReadPosition to record them. Readers use the static
 * readData and readEncryptionData to copy a sample out by absolute position, each returning the
 * node where it stopped. discardDownstreamTo hands fully consumed nodes back to the Allocator.
 */
package app.di;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class SampleDataQueue {
    public final Allocator allocator;
    public final ParsableByteArray scratch;
    /**
     * Absolute count of bytes recorded through advanceReadPosition, which is also the next write
     * position.
     */
    public long totalBytesWritten;
    public BufferNode firstNode;
    public BufferNode readNode;
    /**
     * Node receiving writes; preAllocate gives it storage, and advanceReadPosition moves past it
     * once it is full.
     */
    public BufferNode writeNode;

    public SampleDataQueue(Allocator allocator) {
        this.allocator = allocator;
        this.scratch = new ParsableByteArray(32);
        BufferNode node = new BufferNode(0L);
        this.firstNode = node;
        this.readNode = node;
        this.writeNode = node;
    }

    public final void discardDownstreamTo(long absolutePosition) {
        // -1 marks an unset position
        if (absolutePosition == -1) {
            return;
        }
        BufferNode bufferNode;
        while (true) {
            bufferNode = this.firstNode;
            // Stops at the first node that still holds bytes at or after absolutePosition. For
            // example, with nodes ending at 65536 and 131072, discarding to 70000 releases only
            // the first.
            if (absolutePosition < bufferNode.endPosition) {
                break;
            }
            Allocator allocator = this.allocator;
            ByteHolder byteHolder = bufferNode.holder;
            synchronized (allocator) {
                // The Allocator's one-slot releaseHolder array is shared, so it is filled and
                // passed to release inside the same lock.
                ByteHolder[] notifyReleased = allocator.releaseHolder;
                notifyReleased[0] = byteHolder;
                allocator.release(notifyReleased);
            }
            BufferNode released = this.firstNode;
            released.holder = null;
            BufferNode next = released.next;
            released.next = null;
            this.firstNode = next;
        }
        // If the read node was among the discarded nodes, it moves to the new first node so reads
        // never touch released storage.
        if (this.readNode.startPosition < bufferNode.startPosition) {
            this.readNode = bufferNode;
        }
    }

    public final int preAllocate(int length) {
        BufferNode bufferNode = this.writeNode;
        if (!bufferNode.initialized) {
            Allocator allocator = this.allocator;
            ByteHolder byteHolder;
            synchronized (allocator) {
                allocator.allocatedCount++;
                // Reuses the most recently returned holder from the pool when one exists,
                // otherwise allocates a fresh array; allocatedCount goes up either way.
                int available = allocator.availableCount;
                if (available > 0) {
                    ByteHolder[] holders = allocator.availableHolders;
                    int last = available - 1;
                    allocator.availableCount = last;
                    byteHolder = holders[last];
                    holders[last] = null;
                } else {
                    byteHolder = new ByteHolder(new byte[65536]);
                }
            }
            // The next node starts where this one ends and is linked now, so the write node has
            // somewhere to advance to.
            BufferNode nextNode = new BufferNode(this.writeNode.endPosition);
            bufferNode.holder = byteHolder;
            bufferNode.next = nextNode;
            bufferNode.initialized = true;
        }
        // Returns how much of length fits in the write node, e.g. end 65536, 65000 written and
        // length 1000 give 536.
        return Math.min(length, (int) (this.writeNode.endPosition - this.totalBytesWritten));
    }

    public static BufferNode readEncryptionData(BufferNode bufferNode, SampleHolder sampleHolder, SampleInfo sampleInfo, ParsableByteArray parsableByteArray) {
        BufferNode current;
        // flag of an encrypted sample
        if (sampleHolder.hasFlag(1073741824)) {
            // Layout read here: one signal byte, then the IV, then optionally a subsample count
            // and table, all before the sample payload.
            long start = sampleInfo.offset;
            int subsampleCount = 1;
            parsableByteArray.reset(1);
            BufferNode afterSignal = readData(bufferNode, start, parsableByteArray.data, 1);
            long ivOffset = start + 1;
            byte signal = parsableByteArray.data[0];
            // The top bit flags a subsample table, and the low seven bits give the IV length.
            int hasSubsamples = signal & 128;
            int ivSize = signal & Byte.MAX_VALUE;
            CryptoInfoHolder cryptoInfoHolder = sampleHolder.cryptoInfo;
            if (cryptoInfoHolder.iv == null) {
                // The IV array is 16 bytes and zeroed before reuse, so an IV shorter than 16 bytes
                // leaves trailing zeros.
                cryptoInfoHolder.iv = new byte[16];
            } else {
                Arrays.fill(cryptoInfoHolder.iv, (byte) 0);
            }
            BufferNode afterIv = readData(afterSignal, ivOffset, cryptoInfoHolder.iv, ivSize);
            long offset = ivOffset + ivSize;
            if (hasSubsamples != 0) {
                parsableByteArray.reset(2);
                afterIv = readData(afterIv, offset, parsableByteArray.data, 2);
                offset += 2;
                subsampleCount = parsableByteArray.readUnsignedShort();
            }
            int[] clearBytes = cryptoInfoHolder.clearBytes;
            // Existing arrays are reused when long enough, so they may be longer than
            // subsampleCount; numSubSamples marks how many entries are valid.
            if (clearBytes == null || clearBytes.length < subsampleCount) {
                clearBytes = new int[subsampleCount];
            }
            int[] encryptedBytes = cryptoInfoHolder.encryptedBytes;
            if (encryptedBytes == null || encryptedBytes.length < subsampleCount) {
                encryptedBytes = new int[subsampleCount];
            }
            if (hasSubsamples != 0) {
                // Each subsample entry is six bytes: a two-byte clear count and a four-byte
                // encrypted count.
                int subsampleDataSize = subsampleCount * 6;
                parsableByteArray.reset(subsampleDataSize);
                afterIv = readData(afterIv, offset, parsableByteArray.data, subsampleDataSize);
                offset += subsampleDataSize;
                parsableByteArray.setPosition(0);
                for (int index = 0; index < subsampleCount; index++) {
                    clearBytes[index] = parsableByteArray.readUnsignedShort();
                    encryptedBytes[index] = parsableByteArray.readUnsignedIntToInt();
                }
            } else {
                clearBytes[0] = 0;
                // Without a table the whole remainder is one encrypted subsample, e.g. size 1000
                // with an 8-byte IV gives 1000 - 9 = 991.
                encryptedBytes[0] = sampleInfo.size - ((int) (offset - sampleInfo.offset));
            }
            TrackEncryption trackEncryption = sampleInfo.encryption;
            int sdkInt = BuildVersion.sdkInt;
            byte[] key = trackEncryption.key;
            byte[] iv = cryptoInfoHolder.iv;
            int mode = trackEncryption.mode;
            int encryptedBlocks = trackEncryption.encryptedBlocks;
            int clearBlocks = trackEncryption.clearBlocks;
            cryptoInfoHolder.clearBytes = clearBytes;
            cryptoInfoHolder.encryptedBytes = encryptedBytes;
            cryptoInfoHolder.iv = iv;
            MediaCodec.CryptoInfo cryptoInfo = cryptoInfoHolder.cryptoInfo;
            cryptoInfo.numSubSamples = subsampleCount;
            cryptoInfo.numBytesOfClearData = clearBytes;
            cryptoInfo.numBytesOfEncryptedData = encryptedBytes;
            cryptoInfo.key = key;
            cryptoInfo.iv = iv;
            cryptoInfo.mode = mode;
            // The encryption pattern is set only on SDK 24 and above, where MediaCodec.CryptoInfo
            // supports setPattern.
            if (sdkInt >= 24) {
                PatternHolder patternHolder = cryptoInfoHolder.pattern;
                patternHolder.pattern.set(encryptedBlocks, clearBlocks);
                patternHolder.cryptoInfo.setPattern(patternHolder.pattern);
            }
            long sampleOffset = sampleInfo.offset;
            // Moves offset and size past the header just read, so the rest of the method sees only
            // payload.
            int bytesRead = (int) (offset - sampleOffset);
            sampleInfo.offset = sampleOffset + bytesRead;
            sampleInfo.size -= bytesRead;
            current = afterIv;
        } else {
            current = bufferNode;
        }
        // flag of a sample with supplemental data
        if (sampleHolder.hasFlag(268435456)) {
            parsableByteArray.reset(4);
            BufferNode afterSize = readData(current, sampleInfo.offset, parsableByteArray.data, 4);
            // A four-byte length splits the sample: that many bytes go to data and the rest go to
            // supplementalData. For example, size 500 and length 300 leave 500 - 4 - 300 = 196
            // supplemental bytes.
            int sampleSize = parsableByteArray.readUnsignedIntToInt();
            sampleInfo.offset += 4;
            sampleInfo.size -= 4;
            sampleHolder.ensureCapacity(sampleSize);
            BufferNode afterData = readData(afterSize, sampleInfo.offset, sampleHolder.data, sampleSize);
            sampleInfo.offset += sampleSize;
            int remaining = sampleInfo.size - sampleSize;
            sampleInfo.size = remaining;
            ByteBuffer byteBuffer = sampleHolder.supplementalData;
            // The supplemental buffer is replaced only when missing or too small; otherwise it is
            // cleared and reused.
            if (byteBuffer == null || byteBuffer.capacity() < remaining) {
                sampleHolder.supplementalData = ByteBuffer.allocate(remaining);
            } else {
                sampleHolder.supplementalData.clear();
            }
            return readData(afterData, sampleInfo.offset, sampleHolder.supplementalData, sampleInfo.size);
        }
        sampleHolder.ensureCapacity(sampleInfo.size);
        return readData(current, sampleInfo.offset, sampleHolder.data, sampleInfo.size);
    }

    /**
     * Copies length bytes starting at an absolute position into the buffer, crossing node
     * boundaries as needed. It returns the node where the copy ended, so a following read can
     * start there. For example, a node ending at 65536 with position 65530 and length 10 copies 6
     * bytes, steps to the next node and copies 4.
     */
    public static BufferNode readData(BufferNode bufferNode, long position, ByteBuffer byteBuffer, int length) {
        BufferNode nextNode;
        while (position >= bufferNode.endPosition) {
            bufferNode = bufferNode.next;
        }
        while (length > 0) {
            int min = Math.min(length, (int) (bufferNode.endPosition - position));
            byteBuffer.put(bufferNode.holder.data, bufferNode.translateOffset(position), min);
            length -= min;
            long nextPosition = position + min;
            long end = bufferNode.endPosition;
            if (nextPosition == end) {
                nextNode = bufferNode.next;
                nextPosition = end;
            } else {
                nextNode = bufferNode;
            }
            position = nextPosition;
            bufferNode = nextNode;
        }
        return bufferNode;
    }

    /**
     * Same walk as the ByteBuffer version, writing into target from index 0 onward; length -
     * remaining is how many bytes have already been copied.
     */
    public static BufferNode readData(BufferNode bufferNode, long position, byte[] target, int length) {
        while (position >= bufferNode.endPosition) {
            bufferNode = bufferNode.next;
        }
        int remaining = length;
        while (remaining > 0) {
            int min = Math.min(remaining, (int) (bufferNode.endPosition - position));
            System.arraycopy(bufferNode.holder.data, bufferNode.translateOffset(position), target, length - remaining, min);
            remaining -= min;
            long nextPosition = position + min;
            long end = bufferNode.endPosition;
            if (nextPosition == end) {
                bufferNode = bufferNode.next;
                nextPosition = end;
            }
            position = nextPosition;
        }
        return bufferNode;
    }

    public final void advanceReadPosition(int length) {
        // Records length bytes as written and moves writeNode on once its end is reached. The next
        // node exists only if preAllocate ran first for this node.
        long written = this.totalBytesWritten + length;
        this.totalBytesWritten = written;
        BufferNode bufferNode = this.writeNode;
        if (written == bufferNode.endPosition) {
            this.writeNode = bufferNode.next;
        }
    }
}
