/*
 * Reads a stream packet by packet. The first packet creates the stream metadata and output format;
 * a packet whose type byte is 3 rebuilds that metadata with a seek table and creates a seeker from
 * it; the first packet starting with byte 0xFF ends header reading and hands over the seeker with
 * its first-frame position. readTimestamp returns a block size in samples for such frame packets
 * and -1 for any other. reset(true) drops both metadata and seeker, so the next packet is read as
 * the first header again.
 */
package app.media;

import java.util.Arrays;
import java.util.Objects;

public final class StreamDecoder extends StreamReader {
    public StreamMetadata codecState;
    public FrameSeeker seekHelper;

    @Override
    public final long readTimestamp(ParsableBuffer packet) {
        boolean isAudioFrame;
        byte[] data = packet.data;
        int samples = 0;
        // -1 as a signed byte is 0xFF; only packets starting with it are treated as frames.
        if (data[0] == -1) {
            isAudioFrame = true;
        } else {
            isAudioFrame = false;
        }
        if (isAudioFrame) {
            // The high nibble of the third byte selects the block size.
            int blockSizeKey = (data[2] & 0xff) >> 4;
            // Keys 6 and 7 keep the block size after the UTF-8 coded frame number.
            if (blockSizeKey == 6 || blockSizeKey == 7) {
                packet.skipBytes(4);
                packet.readUtf8Long();
            }
            samples = audio.BlockSizeReader.readBlockSize(blockSizeKey, packet);
            // Rewinds so later readers see the packet from its start.
            packet.setPosition(0);
            return samples;
        }
        return -1;
    }

    @Override
    public final void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            this.codecState = null;
            this.seekHelper = null;
        }
    }

    @Override
    public final boolean readFrame(ParsableBuffer packet, long position, SetupInfo setupInfo) {
        byte[] data = packet.data;
        if (this.codecState == null) {
            this.codecState = new StreamMetadata(17, data);
            // The format is built from the bytes from offset 9 up to the packet's limit.
            setupInfo.format = this.codecState.buildFormat(Arrays.copyOfRange(data, 9, packet.limit), null);
            return true;
        }
        // Masking with 127 ignores the top bit of the type byte, so type bytes 3 and 131 both
        // select the seek table.
        if ((data[0] & Byte.MAX_VALUE) == 3) {
            SetupInfo seekTable = seeking.SeekTableReader.readSeekTable(packet);
            StreamMetadata codecState = this.codecState;
            MetadataEntries entries = codecState.metadataEntries;
            // Builds new metadata carrying every old field and the old entries together with the
            // seek table just read.
            this.codecState = new StreamMetadata(codecState.minBlockSizeSamples, codecState.maxBlockSizeSamples, codecState.minFrameSize, codecState.maxFrameSize, codecState.sampleRate, codecState.channels, codecState.bitsPerSample, codecState.totalSamples, seekTable, entries);
            this.seekHelper = new FrameSeeker(this.codecState, seekTable);
            return true;
        }
        if (data[0] == -1) {
            FrameSeeker seekHelper = this.seekHelper;
            if (seekHelper != null) {
                // Records this frame's position as the first-frame offset; without a seek table no
                // seeker is attached.
                seekHelper.firstFrameOffset = position;
                setupInfo.seeker = seekHelper;
            }
            // Throws if no format was set on this setup info.
            Objects.requireNonNull(setupInfo.format);
            // False is returned only at the first frame; every other packet returns true.
            return false;
        }
        return true;
    }
}
