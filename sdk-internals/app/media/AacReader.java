/*
 * Turns a byte stream of framed AAC audio into samples. consume runs a resumable state machine: it
 * finds sync byte 86, reads a 13-bit frame length, copies the frame, parses its mux header, and
 * hands the payload to the SampleSink. createTracks must run first, because consume needs output
 * set. packetStarted supplies the timestamp that every completed frame needs, and each frame
 * advances it by frameDurationUs. A parsed config stays in fields for later frames that reuse it,
 * and seek clears that config together with the timestamp.
 */
package app.media;

import app.core.Guards;
import java.util.Collections;

public final class AacReader implements ElementaryReader {
  public int channelCount;
  public StreamFormat format;
  public boolean hasHeader;
  public boolean otherDataPresent;
  /**
   * 0 is seeking the sync byte, 1 is sync seen, 2 is header byte stored, and 3 is copying the
   * frame body. The value survives across consume calls, so one frame can span several packets.
   */
  public int state;
  public final BitCursor bits;
  public final String language;
  public final int flags;
  public final PacketBuffer buffer;
  public SampleSink output;
  public String formatId;
  public long frameDurationUs;
  public int frameSize;
  public int bytesRead;
  public String codecs;
  public long otherDataLength;
  public int muxVersionA;
  public int subframeCount;
  public int frameLengthType;
  public int frameHeader;
  public int sampleRate;
  public long timeUs;

  public AacReader(String trackLanguage, int selectionFlags) {
    language = trackLanguage;
    flags = selectionFlags;
    buffer = new PacketBuffer(1024);
    // The cursor reads the same array that frame bytes are copied into, so it must be pointed at
    // the new array whenever the buffer grows.
    bits = new BitCursor(buffer.data.length, buffer.data);
    // no timestamp known yet
    timeUs = -9223372036854775807L;
  }

  /**
   * Returns how many bits the config used, measured as the drop in bitsLeft. As a side effect it
   * stores codecs, sample rate and channel count.
   */
  public final int parseAudioSpecificConfig(BitCursor reader) throws MalformedStreamException {
    int bitsLeftBefore = reader.bitsLeft();
    app.codec.AudioConfig config = app.audio.AacConfigParser.parse(reader, true);
    codecs = (String) config.codecs;
    sampleRate = config.sampleRate;
    channelCount = config.channelCount;
    return bitsLeftBefore - reader.bitsLeft();
  }

  @Override
  public final void consume(PacketBuffer data) throws MalformedStreamException {
    Guards.checkNotNull(output);
    while (true) {
      int available = data.limit - data.position;
      if (available > 0) {
        int currentState = state;
        boolean more = false;
        boolean timeSet = true;
        if (currentState == 0) {
          if (data.readUnsignedByte() == 86) {
            state = 1;
          }
        } else if (currentState != 1) {
          BitCursor reader = bits;
          PacketBuffer frameBuffer = buffer;
          if (currentState == 2) {
            // The low five bits of the header and the next byte form a 13-bit length: header 225
            // and byte 32 give 1 << 8 | 32 = 288.
            this.frameSize = (frameHeader & ~0xe0) << 8 | data.readUnsignedByte();
            if (this.frameSize > frameBuffer.data.length) {
              frameBuffer.resetSize(this.frameSize);
              byte[] resized = frameBuffer.data;
              reader.data = resized;
              reader.byteOffset = 0;
              reader.bitOffset = 0;
              reader.byteLimit = resized.length;
            }
            this.bytesRead = 0;
            this.state = 3;
          } else {
            // Copies only what this packet holds; an incomplete frame waits for the next consume
            // call.
            int min = Math.min(available, this.frameSize - this.bytesRead);
            data.readBytes(reader.data, this.bytesRead, min);
            this.bytesRead += min;
            if (this.bytesRead != this.frameSize) {
              continue;
            } else {
              reader.setPosition(0);
              // A clear first bit means a full mux config follows. A set bit reuses the last
              // config, which works only if one was already seen.
              if (!reader.readBit()) {
                this.hasHeader = true;
                int muxVersion = reader.readBits(1);
                if (muxVersion == 1) {
                  int muxVersionA = reader.readBits(1);
                  this.muxVersionA = muxVersionA;
                  if (muxVersionA != 0) {
                    throw MalformedStreamException.of(null, null);
                  }
                  muxVersion = 1;
                } else {
                  this.muxVersionA = 0;
                }
                if (muxVersion == 1) {
                  reader.readBits((reader.readBits(2) + 1) * 8);
                }
                if (!reader.readBit()) {
                  throw MalformedStreamException.of(null, null);
                }
                this.subframeCount = reader.readBits(6);
                int programCount = reader.readBits(4);
                int layerCount = reader.readBits(3);
                // Nonzero program or layer fields are rejected here; a nonzero subframe count is
                // rejected after the header.
                if (programCount != 0 || layerCount != 0) {
                  throw MalformedStreamException.of(null, null);
                }
                if (muxVersion == 0) {
                  // Parses once to learn the config's bit length, rewinds, then copies exactly
                  // those bits, rounded up to whole bytes, as the format's init data: 13 bits give
                  // 2 bytes.
                  int position = reader.getPosition();
                  int configBits = parseAudioSpecificConfig(reader);
                  reader.setPosition(position);
                  byte[] config = new byte[((configBits + 7) / 8)];
                  reader.readBitsInto(config, configBits);
                  StreamFormatBuilder builder = new StreamFormatBuilder();
                  builder.id = this.formatId;
                  builder.setMimeType("audio/mp4a-latm");
                  builder.codecs = this.codecs;
                  builder.channelCount = this.channelCount;
                  builder.sampleRate = this.sampleRate;
                  builder.initData = Collections.singletonList(config);
                  builder.language = this.language;
                  builder.selectionFlags = this.flags;
                  StreamFormat newFormat = new StreamFormat(builder);
                  // The sink hears about a format only when it differs from the current one.
                  // Duration is 1024000000 / sampleRate microseconds, so 48000 Hz gives 21333.
                  if (!newFormat.equals(this.format)) {
                    this.format = newFormat;
                    this.frameDurationUs = 1024000000 / ((long) newFormat.sampleRate);
                    this.output.setFormat(newFormat);
                  }
                } else {
                  // Skips whatever the stated config length holds beyond the bits the parser
                  // consumed.
                  reader.skipBits((int) (reader.readBits((reader.readBits(2) + 1) * 8) - ((long) parseAudioSpecificConfig(reader))));
                }
                int lengthType = reader.readBits(3);
                this.frameLengthType = lengthType;
                // Each length type skips a fixed-width field; type 2 has no branch and throws
                // IllegalStateException.
                if (lengthType == 0) {
                  reader.skipBits(8);
                } else if (lengthType == 1) {
                  reader.skipBits(9);
                } else if (lengthType == 3 || lengthType == 4 || lengthType == 5) {
                  reader.skipBits(6);
                } else if (lengthType == 6 || lengthType == 7) {
                  reader.skipBits(1);
                } else {
                  throw new IllegalStateException();
                }
                boolean otherDataPresent = reader.readBit();
                this.otherDataPresent = otherDataPresent;
                this.otherDataLength = 0;
                if (otherDataPresent) {
                  if (muxVersion == 1) {
                    this.otherDataLength = (long) reader.readBits((reader.readBits(2) + 1) * 8);
                  } else {
                    // Each byte follows a continue bit, and the bytes build up big-endian: 1 then
                    // 4 give (1 << 8) + 4 = 260.
                    do {
                      more = reader.readBit();
                      this.otherDataLength = (this.otherDataLength << 8) + ((long) reader.readBits(8));
                    } while (more);
                  }
                }
                if (reader.readBit()) {
                  reader.skipBits(8);
                }
              } else if (!this.hasHeader) {
                this.state = 0;
                continue;
              }
              // Only one subframe with frame length type 0 is handled. Fields kept from an earlier
              // header are checked here too.
              if (this.muxVersionA != 0) {
                throw MalformedStreamException.of(null, null);
              } else if (this.subframeCount != 0) {
                throw MalformedStreamException.of(null, null);
              } else if (this.frameLengthType != 0) {
                throw MalformedStreamException.of(null, null);
              } else {
                int payloadSize = 0;
                // Payload length is a run of bytes summed until one is below 255: 255, 255, 10
                // give 520.
                while (true) {
                  int chunk = reader.readBits(8);
                  payloadSize += chunk;
                  if (chunk != 255) {
                    break;
                  }
                }
                int bitPosition = reader.getPosition();
                // A byte-aligned payload is read in place; otherwise its bits are first copied to
                // the start of the buffer.
                if ((bitPosition & 7) == 0) {
                  frameBuffer.setPosition(bitPosition >> 3);
                } else {
                  reader.readBitsInto(frameBuffer.data, payloadSize * 8);
                  frameBuffer.setPosition(0);
                }
                this.output.appendData(payloadSize, frameBuffer);
                if (this.timeUs == -9223372036854775807L) {
                  timeSet = false;
                }
                // Fails if no packet timestamp was given since construction or the last seek.
                Guards.checkState(timeSet);
                this.output.commitSample(this.timeUs, 1, payloadSize, 0, null);
                this.timeUs += this.frameDurationUs;
                if (this.otherDataPresent) {
                  // Skips the other-data bits after the payload, then returns to the sync search
                  // for the next frame.
                  reader.skipBits((int) this.otherDataLength);
                }
                this.state = 0;
              }
            }
          }
        } else {
          int header = data.readUnsignedByte();
          // A repeated 86 keeps state 1, so a stray sync byte just before the real one does not
          // lose the frame.
          if ((header & 224) == 224) {
            this.frameHeader = header;
            this.state = 2;
          } else if (header != 86) {
            this.state = 0;
          }
        }
      } else {
        return;
      }
    }
  }

  @Override
  public final void packetFinished(boolean isEndOfInput) {
  }

  @Override
  public final void createTracks(OutputFactory factory, TrackIdSource ids) {
    // A new id must be generated before trackId and formatId are read. The format id is stamped on
    // each format built later.
    ids.generateNewId();
    ids.checkInitialized();
    this.output = factory.createOutput(ids.trackId, 1);
    ids.checkInitialized();
    this.formatId = ids.formatId;
  }

  @Override
  public final void packetStarted(int packetFlags, long packetTimeUs) {
    this.timeUs = packetTimeUs;
  }

  @Override
  public final void seek() {
    // Clearing hasHeader makes the next frame carry its own config before any sample is emitted.
    this.state = 0;
    this.timeUs = -9223372036854775807L;
    this.hasHeader = false;
  }
}
