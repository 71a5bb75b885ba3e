/*
 * Demultiplexes an MPEG transport stream of 188-byte packets that begin with 0x47. read fills a
 * 9400-byte buffer, finds the next packet, checks its header and continuity counter, and hands the
 * payload to the PacketPayloadReader registered for its PID; PID 0 starts out with a program table
 * reader given this extractor. When seenFirstPcr is set and the input length is known, read first
 * runs a duration scan, one step per call, over the tail and head PCRs, requesting repositioning
 * through seekPosition; it then publishes a seek map once. seek resets timestamp mappers,
 * continuity counters and every reader.
 */
package app.media;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import readers.ReaderFactory;
import ts.TsPackets;

public final class TsExtractor implements ContainerExtractor {
    /**
     * Duration scan state: the first and last PCR, whether each has been read, and the finished
     * flag.
     */
    public final DurationScanner timestampSearcher;
    /**
     * 9400 bytes hold 50 packets; position and limit track unread data across calls.
     */
    public final ByteParser packetBuffer;
    /**
     * Last continuity counter seen for each PID.
     */
    public final SparseIntArray continuityCounters;
    public final ReaderFactory payloadReaderFactory;
    public final SparseBooleanArray trackIdsSeen;
    /**
     * PIDs whose packets are not passed to readers until seenFirstPcr is set.
     */
    public final SparseBooleanArray pesPids;
    /**
     * Readers keyed by PID; packets for PIDs without a reader are dropped.
     */
    public final SparseArray payloadReaders;
    /**
     * Timestamp mappers checked in seek.
     */
    public final List payloads;
    public final ParserFactory timestampReader;
    /**
     * -1 at construction; any value of zero or below makes the duration scan finish without
     * searching.
     */
    public int pcrPid;
    public boolean seenFirstPcr;
    public int skippedPackets;
    public boolean outputCreated;
    /**
     * Created together with the seek map once a duration is known; seek passes it non-zero
     * targets.
     */
    public TsBinarySeeker seeker;
    /**
     * When set, the next read calls seek(0, 0) and moves the input back to 0 if it is elsewhere.
     */
    public boolean pendingSeek;
    /**
     * Starts as a placeholder; init replaces it with a wrapper around the caller's output.
     */
    public StreamOutput output;

    public TsExtractor(DefaultParserFactory timestampReader, TimestampMapper payloadReader, ReaderFactory payloadReaderFactory) {
        this.payloadReaderFactory = payloadReaderFactory;
        this.timestampReader = timestampReader;
        this.payloads = Collections.singletonList(payloadReader);
        this.packetBuffer = new ByteParser(0, new byte[9400]);
        this.trackIdsSeen = new SparseBooleanArray();
        this.pesPids = new SparseBooleanArray();
        this.payloadReaders = new SparseArray();
        this.continuityCounters = new SparseIntArray();
        this.timestampSearcher = new DurationScanner(0);
        this.output = StreamOutput.PLACEHOLDER;
        this.pcrPid = -1;
        this.trackIdsSeen.clear();
        this.payloadReaders.clear();

        SparseArray defaultPayloadReaders = new SparseArray();
        int size = defaultPayloadReaders.size();
        for (int i = 0; i < size; i++) {
            this.payloadReaders.put(defaultPayloadReaders.keyAt(i), (PacketPayloadReader) defaultPayloadReaders.valueAt(i));
        }

        // PID 0 is read by a table section reader wrapped around a program table reader that
        // receives this extractor.
        this.payloadReaders.put(0, new TableSectionReader(new ProgramTableReader(this)));
    }

    /**
     * Peeks 940 bytes, five packets' worth, and tries every offset below 188. On success the input
     * is advanced by that offset so that reading starts on a sync byte; offset 3, for example,
     * needs bytes 3, 191, 379, 567 and 755 to be 0x47.
     */
    @Override
    public boolean sniff(StreamInput input) throws IOException {
        byte[] buffer = this.packetBuffer.data;
        BufferedStreamInput bufferedInput = (BufferedStreamInput) input;
        bufferedInput.peekFully(buffer, 0, 940, false);
        // finds an offset where five consecutive packets start with the 0x47 sync byte
        outer:
        for (int i = 0; i < 188; i++) {
            for (int packet = 0; packet < 5; packet++) {
                if (buffer[(packet * 188) + i] != 71) {
                    continue outer;
                }
            }
            bufferedInput.skipFully(i);
            return true;
        }
        return false;
    }

    /**
     * Wraps the given output together with timestampReader; later seek maps go to this wrapper.
     */
    @Override
    public void init(StreamOutput output) {
        this.output = new TranscodingOutput(output, this.timestampReader);
    }

    @Override
    public ContainerExtractor asExtractor() {
        return this;
    }

    @Override
    public void seek(long position, long timeUs) {
        TimestampMapper payloadReader;
        long firstTimestamp;
        // A timestamp mapper is left alone only if it has a first sample time and its offset is
        // zero or equal to timeUs. Otherwise, an unset offset included, it is reset to timeUs.
        List list = this.payloads;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            payloadReader = (TimestampMapper) list.get(i);
            synchronized (payloadReader) {
                firstTimestamp = payloadReader.firstSampleTimestampUs;
            }
            if (firstTimestamp != -9223372036854775807L) {
                long offset = payloadReader.getOffsetUs();
                if (offset == 0 || offset == timeUs) {
                    continue;
                }
            }
            payloadReader.reset(timeUs);
        }
        // Only a non-zero time is forwarded to the binary seeker, and only once the seeker exists.
        if (timeUs != 0L) {
            if (this.seeker != null) {
                this.seeker.setTarget(timeUs);
            }
        }
        // Drops buffered bytes and clears counters, so the first packet after the seek is treated
        // as in sequence, and lets each reader restart.
        this.packetBuffer.reset(0);
        this.continuityCounters.clear();
        for (int i = 0; i < this.payloadReaders.size(); i++) {
            ((PacketPayloadReader) this.payloadReaders.valueAt(i)).seek();
        }
    }

    /**
     * Returns 0 after handling at most one packet or scan step, 1 after setting seekPosition to
     * where the input should continue, and -1 at end of input; the duration scan and seek handling
     * run only when seenFirstPcr is set.
     */
    @Override
    public int read(StreamInput input, SeekPosition seekPosition) throws IOException {
        long inputLength = input.length();
        if (this.seenFirstPcr) {
            DurationScanner timestampSearcher = this.timestampSearcher;
            // Each call does one scan step and returns: the tail search comes first, then the head
            // search, then the duration.
            if (inputLength != -1L && !timestampSearcher.finished) {
                int result = 0;
                int pcrPid = this.pcrPid;
                ByteParser buffer = timestampSearcher.buffer;
                if (pcrPid <= 0) {
                    timestampSearcher.finish(input);
                } else if (!timestampSearcher.lastPcrRead) {
                    // reads the last PCR from the tail of the stream
                    long fileLength = input.length();
                    // 112800 bytes are 600 packets; a shorter input is searched whole.
                    int bytesToSearch = (int) Math.min(112800L, fileLength);
                    long searchStart = fileLength - bytesToSearch;
                    // The tail is read only when the input is already at searchStart; otherwise
                    // read asks to move there and returns 1.
                    if (input.position() == searchStart) {
                        buffer.reset(bytesToSearch);
                        input.resetPeek();
                        input.readFully(buffer.data, 0, bytesToSearch);
                        int start = buffer.position;
                        int limit = buffer.limit;
                        long lastPcr = -9223372036854775807L;
                        search:
                        for (int packetStart = limit - 188; packetStart >= start; packetStart--) {
                            byte[] data = buffer.data;
                            int syncCount = 0;
                            // A start counts as synced when five consecutive positions among the
                            // nine packet spacings around it hold 0x47; for the final packet,
                            // offsets 1 to 4 fall past limit and offsets -4 to 0 supply the five.
                            for (int offset = -4; offset <= 4; offset++) {
                                int syncPosition = offset * 188 + packetStart;
                                if (syncPosition < start || syncPosition >= limit || data[syncPosition] != 71) {
                                    syncCount = 0;
                                    continue;
                                }
                                if (++syncCount == 5) {
                                    long pcr = TsPackets.readPcr(buffer, packetStart, pcrPid);
                                    if (pcr != -9223372036854775807L) {
                                        lastPcr = pcr;
                                        break search;
                                    }
                                    // No PCR at this start: leave the inner loop and try one byte
                                    // earlier.
                                    break;
                                }
                            }
                        }
                        timestampSearcher.lastPcr = lastPcr;
                        timestampSearcher.lastPcrRead = true;
                    } else {
                        seekPosition.position = searchStart;
                        result = 1;
                    }
                } else if (timestampSearcher.lastPcr == -9223372036854775807L) {
                    timestampSearcher.finish(input);
                } else if (timestampSearcher.firstPcrRead) {
                    long firstPcr = timestampSearcher.firstPcr;
                    if (firstPcr != -9223372036854775807L) {
                        TimestampMapper timestamps = timestampSearcher.timestamps;
                        long firstUs = timestamps.adjust(firstPcr);
                        timestampSearcher.durationUs = timestamps.adjustForward(timestampSearcher.lastPcr) - firstUs;
                    }
                    timestampSearcher.finish(input);
                } else {
                    // reads the first PCR from the head of the stream
                    int bytesToSearch = (int) Math.min(112800L, input.length());
                    if (input.position() == 0L) {
                        buffer.reset(bytesToSearch);
                        input.resetPeek();
                        input.readFully(buffer.data, 0, bytesToSearch);
                        int position = buffer.position;
                        int limit = buffer.limit;
                        long firstPcr = -9223372036854775807L;
                        // Tries every 0x47 byte without the five-sync check and keeps the first
                        // PCR found.
                        for (; position < limit; position++) {
                            if (buffer.data[position] == 71) {
                                long pcr = TsPackets.readPcr(buffer, position, pcrPid);
                                if (pcr != -9223372036854775807L) {
                                    firstPcr = pcr;
                                    break;
                                }
                            }
                        }
                        timestampSearcher.firstPcr = firstPcr;
                        timestampSearcher.firstPcrRead = true;
                    } else {
                        seekPosition.position = 0L;
                        result = 1;
                    }
                }
                return result;
            }
            // The seek map is published once: a binary seeker when a duration exists, otherwise an
            // unseekable index.
            if (!this.outputCreated) {
                this.outputCreated = true;
                if (timestampSearcher.getDurationUs() != -9223372036854775807L) {
                    this.seeker = new TsBinarySeeker(timestampSearcher.timestamps, timestampSearcher.getDurationUs(), inputLength, this.pcrPid);
                    this.output.seekMap(this.seeker.seekMap);
                } else {
                    this.output.seekMap(new UnseekableIndex(timestampSearcher.getDurationUs(), 0L));
                }
            }
            // After scanning, the input may be far from the start; seek(0, 0) clears state, and
            // read returns 1 with position 0 unless the input is already there.
            if (this.pendingSeek) {
                this.pendingSeek = false;
                this.seek(0L, 0L);
                if (input.position() != 0L) {
                    seekPosition.position = 0L;
                    return 1;
                }
            }
            // A seek in progress is driven by the seeker instead of by packet reading.
            BinarySeeker seeker = this.seeker;
            if (seeker != null && seeker.pendingOperation != null) {
                return seeker.handlePendingSeek(input, seekPosition);
            }
        }

        ByteParser packetBuffer = this.packetBuffer;
        byte[] data = packetBuffer.data;
        int position = packetBuffer.position;
        // Compacts when less than one packet of room remains: with position 9300 and limit 9350,
        // the 50 unread bytes move to index 0.
        if (9400 - position < 188) {
            int remaining = packetBuffer.limit - position;
            if (remaining > 0) {
                System.arraycopy(data, position, data, 0, remaining);
            }
            packetBuffer.wrap(remaining, data);
        }
        int limit;
        int start;
        // Reads until at least 188 unread bytes are buffered.
        while (true) {
            limit = packetBuffer.limit;
            start = packetBuffer.position;
            if (limit - start >= 188) {
                break;
            }

            int bytesRead = input.read(data, limit, 9400 - limit);
            // At end of input, PES readers in state 3 with payload size -1 get one more consume
            // call with flag 1 and an empty parser, and then -1 is returned.
            if (bytesRead == -1) {
                for (int i = 0; i < this.payloadReaders.size(); i++) {
                    PacketPayloadReader valueAt = (PacketPayloadReader) this.payloadReaders.valueAt(i);
                    if (valueAt instanceof PesPacketReader) {
                        PesPacketReader pesReader = (PesPacketReader) valueAt;
                        if (pesReader.state == 3 && pesReader.payloadSize == -1) {
                            pesReader.consume(1, new ByteParser());
                        }
                    }
                }
                return -1;
            }
            packetBuffer.setLimit(limit + bytesRead);
        }
        byte[] packetData = packetBuffer.data;
        int syncPosition = start;
        // Skips bytes up to the next 0x47; the position is saved, so a partial packet is resumed
        // there on the next call.
        while (syncPosition < limit) {
            if (packetData[syncPosition] == 71) {
                break;
            } else {
                syncPosition++;
            }
        }
        packetBuffer.setPosition(syncPosition);
        int packetEnd = syncPosition + 188;
        int bufferLimit = packetBuffer.limit;
        // If the packet runs past the buffered data, read returns 0 and waits for more bytes.
        if (packetEnd > bufferLimit) {
            return 0;
        }
        // 4-byte header: bit 0x800000 is the transport error flag, 0x400000 the payload start,
        // 0x20 the adaptation field, 0x10 the payload, and the low 4 bits the continuity counter.
        int header = packetBuffer.readInt();
        // Packets flagged with a transport error are skipped whole.
        if ((8388608 & header) != 0) {
            packetBuffer.setPosition(packetEnd);
            return 0;
        }
        int flags;
        // Payload start becomes flag 1 for the reader.
        if ((4194304 & header) != 0) {
            flags = 1;
        } else {
            flags = 0;
        }
        int adaptationField = header & 32;
        // 13-bit PID in bits 8 to 20: header 0x47010011 gives PID 0x100, which is 256.
        int pid = (2096896 & header) >> 8;
        PacketPayloadReader payloadReader;
        // Packets without a payload are not routed to any reader.
        if ((header & 16) != 0) {
            payloadReader = (PacketPayloadReader) this.payloadReaders.get(pid);
        } else {
            payloadReader = null;
        }

        if (payloadReader == null) {
            packetBuffer.setPosition(packetEnd);
            return 0;
        }
        int counter = header & 15;
        // An unseen PID defaults to counter - 1, so its first packet counts as in sequence.
        int previous = this.continuityCounters.get(pid, counter - 1);
        this.continuityCounters.put(pid, counter);
        // A repeated counter marks a duplicate packet, which is skipped.
        if (counter == previous) {
            packetBuffer.setPosition(packetEnd);
            return 0;
        }
        // Any other jump, such as 5 after 3, makes the reader seek; 0 after 15 is in sequence
        // through the & 15 wrap.
        if (counter != ((previous + 1) & 15)) {
            payloadReader.seek();
        }
        if (adaptationField != 0) {
            int length = packetBuffer.readUnsignedByte();
            // The adaptation field length includes this flags byte; a zero length has none. Its bit
            // 0x40 is random access and sets flag 2.
            flags |= length > 0 && (packetBuffer.readUnsignedByte() & 64) != 0 ? 2 : 0;
            // Skips the rest of the field; a zero length skips nothing because max clamps -1 to 0.
            packetBuffer.skipBytes(Math.max(length - 1, 0));
        }
        boolean tracksEnded = this.seenFirstPcr;
        // Before seenFirstPcr, packets on PIDs in pesPids are not consumed.
        if (tracksEnded || !this.pesPids.get(pid, false)) {
            // Limiting to packetEnd keeps the reader inside this packet; the buffer limit is
            // restored afterwards.
            packetBuffer.setLimit(packetEnd);
            payloadReader.consume(flags, packetBuffer);
            packetBuffer.setLimit(bufferLimit);
            if (tracksEnded) {
                packetBuffer.setPosition(packetEnd);
                return 0;
            }
        }

        if (this.seenFirstPcr && inputLength != -1L) {
            this.pendingSeek = true;
        }
        // Moves past the packet whether or not it was consumed.
        packetBuffer.setPosition(packetEnd);
        return 0;
    }

    /**
     * Returns an empty list.
     */
    @Override
    public List getPresentationTracks() {
        FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
        return ArrayFixedList.EMPTY;
    }
}
