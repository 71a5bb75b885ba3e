/*
 * Splits an elementary AC-3, E-AC-3 or AC-4 audio stream into whole frames and passes them to a
 * SampleSink. consume is a three-state machine whose progress is kept across calls in state,
 * bytesWritten and syncFound: it scans for a sync word, gathers a fixed-size header into
 * sampleBuffer, and parses that header for frame size, sample rate and channels. It then copies
 * the rest of the frame and emits one sample. createTracks must run before consume, which checks
 * that trackOutput is non-null, and seek must set timeUs before the first frame completes; reset
 * restarts the scan but keeps the last format sent.
 */
package app.media;

import java.util.Objects;

import audio.Ac3Tables;
import audio.Ac4Parser;
import frames.Ac4FrameInfo;
import util.Checks;

public final class Ac3AudioReader implements StreamReader {
    /**
     * Chooses the parser: 0 runs the AC-3/E-AC-3 branch of consume and every other value runs the
     * AC-4 branch; the constructor gives type 1 a 16-byte header buffer and all other types 128
     * bytes.
     */
    public final int type;
    /**
     * Bit reader over the header bytes; consume rewinds it to bit 0 once a full header has been
     * collected.
     */
    public final BitParser bitBuffer;
    /**
     * Byte view constructed from bitBuffer's array; header bytes are collected in its data and
     * later written out through it as the start of each sample.
     */
    public final ByteParser sampleBuffer;
    public final String trackId;
    public final int flags;
    /**
     * Scan state: 0 searches for sync, 1 collects the header, and 2 copies the remaining frame
     * bytes.
     */
    public int state;
    /**
     * Total frame length in bytes as parsed from the header, with the sync bytes and header
     * included; state 2 ends when bytesWritten reaches it.
     */
    public int sampleSize;
    /**
     * Timestamp of the next frame. The long sentinel set here and by reset must be replaced
     * through seek before a frame completes, or checkState fails.
     */
    public long timeUs;
    /**
     * Microseconds added to timeUs after each emitted frame.
     */
    public long sampleDurationUs;
    public SampleSink trackOutput;
    /**
     * Last format sent to trackOutput; reset leaves it in place, so a later frame with matching
     * parameters does not resend it.
     */
    public TrackFormat format;
    /**
     * Bytes of the current frame handled so far, counting the two sync bytes, so header collection
     * starts at 2.
     */
    public int bytesWritten;
    /**
     * True when the last byte read in state 0 was a first sync byte.
     */
    public boolean syncFound;
    /**
     * Holds trackId.formatId from createTracks and is used as the format builder id.
     */
    public String language;

    /**
     * Both branches start in state 0 with the unset timestamp; only the header buffer size differs
     * by type.
     */
    public Ac3AudioReader(String trackId, int flags, int type) {
        this.type = type;
        if (type != 1) {
            bitBuffer = new BitParser(128, new byte[128]);
            sampleBuffer = new ByteParser(bitBuffer.data);
            state = 0;
            timeUs = -9223372036854775807L;
            this.trackId = trackId;
            this.flags = flags;
            return;
        }
        bitBuffer = new BitParser(16, new byte[16]);
        sampleBuffer = new ByteParser(bitBuffer.data);
        state = 0;
        bytesWritten = 0;
        syncFound = false;
        timeUs = -9223372036854775807L;
        this.trackId = trackId;
        this.flags = flags;
    }

    /**
     * Only stores timeUs as the time of the next frame; the flags argument is ignored and the
     * current scan state is kept.
     */
    @Override
    public void seek(int flags, long timeUs) {
        if (this.type != 1) {
            this.timeUs = timeUs;
            return;
        }
        this.timeUs = timeUs;
    }

    /**
     * Loops until input is drained, handling one state per pass; a frame may span many calls
     * because every counter lives in fields.
     */
    @Override
    public void consume(ByteParser input) {
        switch (this.type) {
            case 0:
                Checks.checkNotNull(this.trackOutput);
                while (true) {
                    // Returning here is the only exit, so partial sync, header or frame progress
                    // is left in the fields for the next call.
                    int available = input.limit - input.position;
                    if (available <= 0) {
                        return;
                    }
                    switch (this.state) {
                        case 0:
                            // looks for the 0x0B 0x77 sync word
                            while (true) {
                                if (input.limit - input.position <= 0) {
                                    break;
                                } else if (!this.syncFound) {
                                    int value = input.readUnsignedByte();
                                    // A 0x0B byte arms the match; any other byte leaves it
                                    // unarmed.
                                    this.syncFound = value == 11;
                                } else {
                                    int value = input.readUnsignedByte();
                                    if (value == 119) {
                                        this.syncFound = false;
                                        this.state = 1;
                                        // Copies the two sync bytes to the front of the header
                                        // buffer, so both the parsed header and the written sample
                                        // begin with them.
                                        byte[] buffer = this.sampleBuffer.data;
                                        buffer[0] = 11;
                                        buffer[1] = 119;
                                        this.bytesWritten = 2;
                                        break;
                                    }
                                    // Re-arms on 0x0B, so a run such as 0B 0B 77 still locks on
                                    // the last pair.
                                    this.syncFound = value == 11;
                                }
                            }
                            break;
                        case 1:
                            byte[] writeBuffer = this.sampleBuffer.data;
                            // Takes only what is needed to reach 128 header bytes; with 50 bytes
                            // available and 2 already written, all 50 are read and the header
                            // waits for more input.
                            int headerBytes = Math.min(available, 128 - this.bytesWritten);
                            input.readBytes(writeBuffer, this.bytesWritten, headerBytes);

                            this.bytesWritten += headerBytes;

                            // Parsing starts only once all 128 header bytes are present.
                            if (this.bytesWritten == 128) {
                                int frameSize;
                                String mimeType;
                                this.bitBuffer.setPosition(0);
                                int pos = this.bitBuffer.getPosition();

                                // bsid sits 40 bits in for both syntaxes; it is peeked here and
                                // the reader is rewound to bit 0 so that each branch parses from
                                // the start.
                                this.bitBuffer.skipBits(40);
                                int bsid = this.bitBuffer.readBits(5);

                                this.bitBuffer.setPosition(pos);

                                int sampleRate = -1;
                                int chCount;
                                int bitrate;
                                int sampleCount;

                                // A bsid above 10 is parsed with the enhanced syntax and labelled
                                // audio/eac3 or audio/eac3-joc; 10 and below use the AC-3 syntax.
                                if (bsid > 10) {
                                    this.bitBuffer.skipBits(16);
                                    int strmType = this.bitBuffer.readBits(2);
                                    // Keeps codes 0, 1 and 2 and maps 3 to -1, which no later
                                    // check matches.
                                    int streamType = strmType != 0 ? strmType != 1 ? strmType != 2 ? -1 : 2 : 1 : 0;
                                    this.bitBuffer.skipBits(3);
                                    // The frame size field counts 16-bit words, minus one.
                                    int frameWords = this.bitBuffer.readBits(11) + 1;
                                    int rateCode = this.bitBuffer.readBits(2);
                                    int[] iArr = Ac3Tables.sampleRates;
                                    int blocksCode;
                                    int blockCount;
                                    // Rate code 3 takes a reduced rate from halfSampleRates and
                                    // implies six blocks, recorded as blocksCode 3 with no
                                    // block-count field read.
                                    if (rateCode == 3) {
                                        sampleRate = Ac3Tables.halfSampleRates[this.bitBuffer.readBits(2)];
                                        blocksCode = 3;
                                        blockCount = 6;
                                    } else {
                                        blocksCode = this.bitBuffer.readBits(2);
                                        blockCount = Ac3Tables.blockCounts[blocksCode];
                                        sampleRate = iArr[rateCode];
                                    }
                                    // Converts words to bytes: a field of 767 gives 768 words and
                                    // a 1536-byte frame.
                                    frameSize = frameWords + frameWords;
                                    // Bits per second: 1536 bytes at 48000 Hz over 6 blocks gives
                                    // 1536 * 48000 / 192 = 384000.
                                    bitrate = frameSize * sampleRate / (blockCount * 32);
                                    int codingMode = this.bitBuffer.readBits(3);
                                    boolean lfeonValue = bitBuffer.readBit();
                                    // Channel count from the coding mode table, plus one when the
                                    // LFE bit is set.
                                    chCount = Ac3Tables.channelCounts[codingMode] + (lfeonValue ? 1 : 0);
                                    // Passes the 5-bit bsid read earlier and the five bits after
                                    // it; the flagged 8-bit field follows.
                                    this.bitBuffer.skipBits(10);
                                    if (this.bitBuffer.readBit()) {
                                        this.bitBuffer.skipBits(8);
                                    }
                                    // Coding mode 0 carries a second copy of these fields, hence
                                    // the repeated skip.
                                    if (codingMode == 0) {
                                        this.bitBuffer.skipBits(5);
                                        if (this.bitBuffer.readBit()) {
                                            this.bitBuffer.skipBits(8);
                                        }
                                    }
                                    // Only stream type 1 has this optional 16-bit field.
                                    if (streamType == 1) {
                                        if (this.bitBuffer.readBit()) {
                                            this.bitBuffer.skipBits(16);
                                        }
                                        streamType = 1;
                                    }
                                    // Mixing-metadata block: every skip depends on coding mode,
                                    // LFE and stream type, which keeps the bit position aligned
                                    // with the fields after it.
                                    if (this.bitBuffer.readBit()) {
                                        if (codingMode > 2) {
                                            this.bitBuffer.skipBits(2);
                                        }
                                        if ((codingMode & 1) != 0 && codingMode > 2) {
                                            this.bitBuffer.skipBits(6);
                                        }
                                        if ((codingMode & 4) != 0) {
                                            this.bitBuffer.skipBits(6);
                                        }
                                        if (lfeonValue) {
                                            if (this.bitBuffer.readBit()) {
                                                this.bitBuffer.skipBits(5);
                                            }
                                        }
                                        // Stream type 0 adds further optional fields, including a
                                        // compression block whose size depends on a 2-bit
                                        // selector.
                                        if (streamType == 0) {
                                            if (this.bitBuffer.readBit()) {
                                                this.bitBuffer.skipBits(6);
                                            }
                                            if (codingMode == 0) {
                                                if (this.bitBuffer.readBit()) {
                                                    this.bitBuffer.skipBits(6);
                                                }
                                            }
                                            if (this.bitBuffer.readBit()) {
                                                this.bitBuffer.skipBits(6);
                                            }
                                            int compressionState = this.bitBuffer.readBits(2);
                                            if (compressionState == 1) {
                                                this.bitBuffer.skipBits(5);
                                            } else if (compressionState == 2) {
                                                this.bitBuffer.skipBits(12);
                                            } else if (compressionState == 3) {
                                                // This value plus two is the byte count skipped at
                                                // the end of the block; for example, 3 skips 40
                                                // bits.
                                                int dymRegComp = this.bitBuffer.readBits(5);
                                                if (this.bitBuffer.readBit()) {
                                                    this.bitBuffer.skipBits(5);
                                                    if (this.bitBuffer.readBit()) {
                                                        this.bitBuffer.skipBits(4);
                                                    }

                                                    if (this.bitBuffer.readBit()) {
                                                        this.bitBuffer.skipBits(4);
                                                    }

                                                    if (this.bitBuffer.readBit()) {
                                                        this.bitBuffer.skipBits(4);
                                                    }

                                                    if (this.bitBuffer.readBit()) {
                                                        this.bitBuffer.skipBits(4);
                                                    }

                                                    if (this.bitBuffer.readBit()) {
                                                        this.bitBuffer.skipBits(4);
                                                    }

                                                    if (this.bitBuffer.readBit()) {
                                                        this.bitBuffer.skipBits(4);
                                                    }

                                                    if (this.bitBuffer.readBit()) {
                                                        this.bitBuffer.skipBits(4);
                                                    }

                                                    if (this.bitBuffer.readBit()) {
                                                        if (this.bitBuffer.readBit()) {
                                                            this.bitBuffer.skipBits(4);
                                                        }

                                                        if (this.bitBuffer.readBit()) {
                                                            this.bitBuffer.skipBits(4);
                                                        }
                                                    }
                                                }
                                                if (this.bitBuffer.readBit()) {
                                                    this.bitBuffer.skipBits(5);
                                                    if (this.bitBuffer.readBit()) {
                                                        this.bitBuffer.skipBits(7);
                                                        if (this.bitBuffer.readBit()) {
                                                            this.bitBuffer.skipBits(8);
                                                        }
                                                    }
                                                }
                                                // After the skip, byteAlign moves to the next byte
                                                // boundary before the remaining fields.
                                                this.bitBuffer.skipBits((dymRegComp + 2) * 8);
                                                this.bitBuffer.byteAlign();
                                            }
                                            if (codingMode < 2) {
                                                if (this.bitBuffer.readBit()) {
                                                    this.bitBuffer.skipBits(14);
                                                }
                                                if (codingMode == 0) {
                                                    if (this.bitBuffer.readBit()) {
                                                        this.bitBuffer.skipBits(14);
                                                    }
                                                }
                                            }

                                            // With blocksCode 0 a single 5-bit field is present;
                                            // otherwise each of blockCount blocks has its own
                                            // flag, so six blocks mean six flag reads.
                                            if (this.bitBuffer.readBit()) {
                                                if (blocksCode == 0) {
                                                    this.bitBuffer.skipBits(5);
                                                } else {
                                                    for (int block = 0; block < blockCount; block++) {
                                                        if (this.bitBuffer.readBit()) {
                                                            this.bitBuffer.skipBits(5);
                                                        }
                                                    }
                                                }
                                            }
                                            streamType = 0;
                                        }
                                    }
                                    // Informational block; its final bit is skipped only for rate
                                    // codes below 3.
                                    if (this.bitBuffer.readBit()) {
                                        this.bitBuffer.skipBits(5);
                                        if (codingMode == 2) {
                                            this.bitBuffer.skipBits(4);
                                        }
                                        if (codingMode >= 6) {
                                            this.bitBuffer.skipBits(2);
                                        }
                                        if (this.bitBuffer.readBit()) {
                                            this.bitBuffer.skipBits(8);
                                        }
                                        if (codingMode == 0) {
                                            if (this.bitBuffer.readBit()) {
                                                this.bitBuffer.skipBits(8);
                                            }
                                        }
                                        if (rateCode < 3) {
                                            this.bitBuffer.skipBit();
                                        }
                                    }
                                    // Stream type 0 frames with fewer than six blocks carry one
                                    // extra bit here.
                                    if (streamType == 0 && blocksCode != 3) {
                                        this.bitBuffer.skipBit();
                                    }
                                    // Stream type 2 has a 6-bit field that is present outright
                                    // when blocksCode is 3, and otherwise only when its flag bit
                                    // is set.
                                    if (streamType == 2) {
                                        if (blocksCode == 3 || this.bitBuffer.readBit()) {
                                            this.bitBuffer.skipBits(6);
                                        }
                                    }
                                    // The && chain stops reading at the first mismatch; only a set
                                    // flag, then a 6-bit value of 1, then an 8-bit value of 1
                                    // gives the joc type.
                                    if (this.bitBuffer.readBit() && this.bitBuffer.readBits(6) == 1 && this.bitBuffer.readBits(8) == 1) {
                                        mimeType = "audio/eac3-joc";
                                    } else {
                                        mimeType = "audio/eac3";
                                    }
                                    // 256 samples per block, so six blocks give 1536.
                                    sampleCount = blockCount * 256;
                                } else {
                                    // AC-3 syntax: skips the sync word and the 16 bits after it.
                                    this.bitBuffer.skipBits(32);
                                    int rateCode = this.bitBuffer.readBits(2);
                                    // Rate code 3 leaves mimeType null and sampleRate at -1.
                                    String ac3MimeType = rateCode == 3 ? null : "audio/ac3";
                                    int sizeCode = this.bitBuffer.readBits(6);
                                    // The bitrate table is indexed by half the size code, so codes
                                    // 2k and 2k+1 share a rate; the table value is multiplied by
                                    // 1000.
                                    bitrate = Ac3Tables.bitrates[sizeCode / 2] * 1000;
                                    frameSize = Ac3Tables.frameSize(rateCode, sizeCode);
                                    // Skips bsid and the three bits after it to reach the coding
                                    // mode.
                                    this.bitBuffer.skipBits(8);


                                    int chanMode = this.bitBuffer.readBits(3);
                                    // Odd modes other than 1, modes with bit 4 set, and mode 2
                                    // each carry a 2-bit field that must be passed before the LFE
                                    // bit.
                                    if ((chanMode & 1) != 0 && chanMode != 1) {
                                        this.bitBuffer.skipBits(2);
                                    }
                                    if ((chanMode & 4) != 0) {
                                        this.bitBuffer.skipBits(2);
                                    }
                                    if (chanMode == 2) {
                                        this.bitBuffer.skipBits(2);
                                    }

                                    mimeType = ac3MimeType;
                                    // Codes 0 to 2 index sampleRates; code 3 yields -1.
                                    sampleRate = rateCode < 3 ? Ac3Tables.sampleRates[rateCode] : -1;
                                    // The LFE bit read here adds one channel.
                                    chCount = Ac3Tables.channelCounts[chanMode] + (this.bitBuffer.readBit() ? 1 : 0);
                                    // Every AC-3-syntax frame is assigned 1536 samples.
                                    sampleCount = 1536;
                                }
                                Ac3FrameInfo format = new Ac3FrameInfo(mimeType, chCount, sampleRate, frameSize, sampleCount, bitrate);
                                // A new format is built and sent only on the first frame, or when
                                // channel count, sample rate or MIME type changes.
                                if (this.format == null || format.channelCount != this.format.channelCount || format.sampleRate != this.format.sampleRate || !Objects.equals(mimeType, this.format.mimeType)) {
                                    FormatBuilder builder = new FormatBuilder();
                                    // The id stored by createTracks becomes the builder id, and
                                    // the constructor's trackId string becomes the language.
                                    builder.id = this.language;
                                    builder.setMimeType(mimeType);
                                    builder.channelCount = format.channelCount;
                                    builder.sampleRate = format.sampleRate;
                                    builder.language = this.trackId;
                                    builder.roleFlags = this.flags;
                                    // peakBitrate is set for every syntax, but averageBitrate only
                                    // for audio/ac3.
                                    builder.peakBitrate = format.bitrate;
                                    if ("audio/ac3".equals(mimeType)) {
                                        builder.averageBitrate = format.bitrate;
                                    }
                                    this.format = new TrackFormat(builder);
                                    this.trackOutput.setFormat(this.format);
                                }

                                // This is the full frame length, so state 2 copies sampleSize -
                                // 128 more bytes.
                                this.sampleSize = format.frameSize;
                                // Uses the stored format's rate: 1536 samples at 48000 Hz give
                                // 32000 us.
                                this.sampleDurationUs = (format.sampleCount * 1000000L) / this.format.sampleRate;
                                this.sampleBuffer.setPosition(0);
                                // The collected header goes out first as the start of the sample;
                                // state 2 appends the rest directly from input.
                                this.trackOutput.writeData(128, this.sampleBuffer);
                                this.state = 2;
                            }
                            break;
                        case 2:
                            // Caps the copy at the frame end, so bytes of the next frame stay in
                            // input for the sync scan.
                            int sampleBytes = Math.min(available, this.sampleSize - this.bytesWritten);
                            this.trackOutput.writeData(sampleBytes, input);
                            this.bytesWritten += sampleBytes;

                            if (this.bytesWritten == this.sampleSize) {
                                // A timestamp must have been set through seek.
                                Checks.checkState(this.timeUs != -9223372036854775807L);
                                SampleSink trackOutputC = this.trackOutput;
                                long timeUS = this.timeUs;
                                int size = this.sampleSize;

                                // Emits one sample of sampleSize bytes at timeUs, with flag value
                                // 1 and offset 0.
                                trackOutputC.writeSample(timeUS, 1, size, 0, null);
                                // Advances the clock and returns to sync search; bytesWritten is
                                // reset only when the next sync is found.
                                this.timeUs += this.sampleDurationUs;
                                this.state = 0;
                            }
                            break;

                    }
                }
            default:
                // AC-4 branch: the same three states, with a 16-byte header.
                Checks.checkNotNull(this.trackOutput);
                while (true) {
                    int available = input.limit - input.position;
                    if (available <= 0) {
                        return;
                    }
                    switch (this.state) {
                        case 0:
                            // looks for 0xAC followed by 0x40 or 0x41
                            while (true) {
                                if (input.limit - input.position <= 0) {
                                    break;
                                } else if (!this.syncFound) {
                                    int value = input.readUnsignedByte();
                                    // 0xAC arms the match.
                                    this.syncFound = value == 172;
                                } else {
                                    int value = input.readUnsignedByte();
                                    // A repeated 0xAC keeps the match armed, so AC AC 40 still
                                    // locks.
                                    if (value == 172) {
                                        this.syncFound = true;
                                    } else {
                                        this.syncFound = false;
                                    }
                                    if (value == 64 || value == 65) {
                                        int state = 1;
                                        this.state = state;
                                        byte[] buffer = this.sampleBuffer.data;
                                        // -84 is 0xAC as a signed byte; the second byte is the
                                        // matched 0x40 or 0x41, stored at index state, which is 1.
                                        buffer[0] = -84;
                                        buffer[state] = (byte) (value == 65 ? 65 : 64);
                                        this.bytesWritten = 2;
                                        break;
                                    }
                                }
                            }
                            break;
                        case 1:
                            byte[] writeBuffer = this.sampleBuffer.data;
                            // Collects up to 16 header bytes, possibly over several calls.
                            int headerBytes = Math.min(available, 16 - this.bytesWritten);
                            input.readBytes(writeBuffer, this.bytesWritten, headerBytes);
                            this.bytesWritten += headerBytes;
                            if (this.bytesWritten == 16) {
                                this.bitBuffer.setPosition(0);
                                // Ac4Parser reads the sample rate, frame size and sample count
                                // from the header.
                                Ac4FrameInfo syncInfo = Ac4Parser.parseFrameInfo(this.bitBuffer);
                                // The empty branch keeps the current format when it is already a
                                // 2-channel audio/ac4 format at the same rate.
                                if (this.format != null && this.format.channelCount == 2 && syncInfo.sampleRate == this.format.sampleRate && "audio/ac4".equals(this.format.mimeType)) {
                                } else {
                                    FormatBuilder builder = new FormatBuilder();
                                    builder.id = this.language;
                                    builder.setMimeType("audio/ac4");
                                    // The channel count is fixed at 2 rather than parsed.
                                    builder.channelCount = 2;
                                    builder.sampleRate = syncInfo.sampleRate;
                                    builder.language = this.trackId;
                                    builder.roleFlags = this.flags;
                                    this.format = new TrackFormat(builder);
                                    this.trackOutput.setFormat(this.format);
                                }
                                this.sampleSize = syncInfo.frameSize;
                                // Frame duration from the parsed sample count and the stored
                                // format's rate.
                                this.sampleDurationUs = (syncInfo.sampleCount * 1000000L) / this.format.sampleRate;
                                this.sampleBuffer.setPosition(0);
                                // Writes the 16 header bytes as the start of the sample.
                                this.trackOutput.writeData(16, this.sampleBuffer);
                                this.state = 2;
                            }
                            break;
                        case 2:
                            // Copies frame bytes only up to the frame end, leaving later bytes for
                            // the next sync scan.
                            int sampleBytes = Math.min(available, this.sampleSize - this.bytesWritten);
                            this.trackOutput.writeData(sampleBytes, input);
                            this.bytesWritten += sampleBytes;
                            if (this.bytesWritten == this.sampleSize) {
                                // Completing a frame requires a timestamp set through seek; the
                                // sample is then emitted and the clock advanced.
                                Checks.checkState(this.timeUs != -9223372036854775807L);
                                SampleSink trackOutputC = this.trackOutput;
                                long timeUS = this.timeUs;
                                int size = this.sampleSize;
                                trackOutputC.writeSample(timeUS, 1, size, 0, null);
                                this.timeUs += this.sampleDurationUs;
                                this.state = 0;
                            }
                            break;
                    }
                }
        }
    }

    /**
     * Does nothing; any partial sync, header or frame progress is left in place.
     */
    @Override
    public void onFlush(boolean isHlsEnd) {
    }

    /**
     * Both types do the same: advance trackId, keep its formatId for later formats, and open a
     * track of kind 1 under its id.
     */
    @Override
    public void createTracks(StreamOutput extractorOutput, TrackIds trackId) {
        switch (this.type) {
            case 0:
                trackId.nextId();
                trackId.checkInitialized();
                this.language = trackId.formatId;
                trackId.checkInitialized();
                this.trackOutput = extractorOutput.track(trackId.trackId, 1);
                return;
            default:
                trackId.nextId();
                trackId.checkInitialized();
                this.language = trackId.formatId;
                trackId.checkInitialized();
                this.trackOutput = extractorOutput.track(trackId.trackId, 1);
                return;
        }
    }

    /**
     * Restarts at sync search with the unset timestamp; the format, sampleSize and track output
     * are kept.
     */
    @Override
    public void reset() {
        switch (this.type) {
            case 0:
                this.state = 0;
                this.bytesWritten = 0;
                this.syncFound = false;
                this.timeUs = -9223372036854775807L;
                return;
            default:
                this.state = 0;
                this.bytesWritten = 0;
                this.syncFound = false;
                this.timeUs = -9223372036854775807L;
        }
    }
}
