/*
 * Writes the encryption data that precedes each sample to a SampleSink and steps through a
 * fragment's samples and runs. getCurrentBlock picks the active encryption box, and getFlags and
 * writeSampleBytes consult it for the sample at sampleIndex. advance moves to the next sample,
 * counting runs against primaryState.runLengths. While selected is false, flags come from the
 * segment table and no encryption data is written. The constructor hands the track's format to the
 * sink and calls reset.
 */
package app.media;

public final class BlockWriter {
  public int blockInSegment;
  public int bytesInBlock;
  public SampleDefaults formatHolder;
  public final SampleSink output;
  public final FragmentState primaryState;
  public int sampleIndex;
  public SampleTable segment;
  public int segmentIndex;
  public boolean selected;
  public final PacketBuffer meta;
  public final PacketBuffer sampleBuffer;
  public final PacketBuffer blockBuffer;

  public BlockWriter(SampleSink output, SampleTable segment, SampleDefaults formatHolder) {
    this.output = output;
    this.segment = segment;
    this.formatHolder = formatHolder;
    this.primaryState = new FragmentState();
    this.meta = new PacketBuffer();
    this.sampleBuffer = new PacketBuffer(1);
    this.blockBuffer = new PacketBuffer();
    this.segment = segment;
    this.formatHolder = formatHolder;
    output.setFormat(segment.track.format);
    reset();
  }

  /**
   * Writes a flag byte, the IV and, when needed, subsample data, then returns the number of bytes
   * written. A result of 0 means no encrypted box applies.
   */
  public final int writeSampleBytes(int srcOffset, int srcLength) {
    EncryptionBox block = getCurrentBlock();
    if (block == null) {
      return 0;
    } else {
      FragmentState state = primaryState;
      int blockSize = block.ivSize;
      PacketBuffer payload;
      // A per-sample IV size of zero means the box's defaultIv is used instead, wrapped in
      // blockBuffer.
      if (blockSize != 0) {
        payload = state.encryptionData;
      } else {
        int unused = Platform.sdkLevel;
        byte[] ranges = block.defaultIv;
        blockSize = ranges.length;
        payload = blockBuffer;
        payload.resetData(blockSize, ranges);
      }

      int index = sampleIndex;
      boolean hasSubsampleLayout = false;
      if (state.hasEncryptionData && state.subsampleFlags[index]) {
        hasSubsampleLayout = true;
      }

      boolean hasSubsamples = srcLength != 0 || hasSubsampleLayout;
      // The high bit marks that subsample data follows, and the low bits carry the IV size: IV
      // size 8 with subsamples gives 0x88.
      int firstByteFlag = (hasSubsamples ? 1 : 0) << 7;

      PacketBuffer sampleBuffer = this.sampleBuffer;
      sampleBuffer.data[0] = (byte) (blockSize | firstByteFlag);
      sampleBuffer.setPosition(0);
      SampleSink output = this.output;
      output.writeData(sampleBuffer, 1, 1);
      output.writeData(payload, blockSize, 1);

      if (!hasSubsamples) {
        return blockSize + 1;
      } else {
        PacketBuffer meta = this.meta;
        int result;
        // With no stored layout, builds an 8-byte block: count 1 in bytes 0 and 1, srcLength in
        // byte 3, and srcOffset big-endian in bytes 4 to 7. The total is IV size + 1 + 8.
        if (!hasSubsampleLayout) {
          meta.resetSize(8);
          byte[] metaData = meta.data;
          metaData[0] = 0;
          metaData[1] = 1;
          metaData[2] = 0;
          metaData[3] = (byte) srcLength;
          metaData[4] = (byte) ((srcOffset >> 24) & 0xFF);
          metaData[5] = (byte) ((srcOffset >> 16) & 0xFF);
          metaData[6] = (byte) ((srcOffset >> 8) & 0xFF);
          metaData[7] = (byte) (srcOffset & 0xFF);
          output.writeData(meta, 8, 1);
          result = blockSize + 9;
        } else {
          result = blockSize + 1;
          PacketBuffer subData = state.encryptionData;
          // Peeks the 16-bit entry count, then steps back so the count is copied too. Each entry
          // takes 6 bytes, so 2 entries need 14.
          int subCount = subData.readUnsignedShort();
          subData.skipBytes(-2);
          int bufferNeeded = 2 + subCount * 6;
          // A nonzero srcLength is added, on a copy in meta, to the 16-bit field right after the
          // count: 100 + 8 gives 108.
          if (srcLength != 0) {
            meta.resetSize(bufferNeeded);
            byte[] metaData = meta.data;
            subData.readBytes(metaData, 0, bufferNeeded);
            int lastSubsampleSize = ((metaData[2] & 0xFF) << 8) | (metaData[3] & 0xFF);
            int newLastSubsampleSize = lastSubsampleSize + srcLength;
            metaData[2] = (byte) ((newLastSubsampleSize >> 8) & 0xFF);
            metaData[3] = (byte) (newLastSubsampleSize & 0xFF);
            subData = meta;
          }
          output.writeData(subData, bufferNeeded, 1);
          result += bufferNeeded;
        }
        return result;
      }
    }
  }

  public final int getFlags() {
    int flags;
    // When selected, flags come from the fragment's sync table as 1 or 0.
    if (!selected) {
      flags = segment.flags[sampleIndex];
    } else if (primaryState.syncFlags[sampleIndex]) {
      flags = 1;
    } else {
      flags = 0;
    }
    // 0x40000000 marks samples that have an active encryption box
    return getCurrentBlock() != null ? flags | 0x40000000 : flags;
  }

  public final EncryptionBox getCurrentBlock() {
    if (!selected) {
      return null;
    } else {
      FragmentState state = primaryState;
      SampleDefaults defaults = state.defaults;
      int unused = Platform.sdkLevel;
      int descriptionIndex = defaults.descriptionIndex;
      EncryptionBox block = state.encryptionBox;
      // A box set on the fragment state wins over the track's box for the sample's description
      // index; an unencrypted box counts as none.
      if (block == null) {
        block = segment.track.encryptionBoxes[descriptionIndex];
      }
      return block != null && block.encrypted ? block : null;
    }
  }

  public void reset() {
    FragmentState state = primaryState;
    state.sampleCount = 0;
    state.decodeTime = 0L;
    state.hasDecodeTime = false;
    state.hasEncryptionData = false;
    state.encryptionPending = false;
    state.encryptionBox = null;
    sampleIndex = 0;
    segmentIndex = 0;
    blockInSegment = 0;
    bytesInBlock = 0;
    selected = false;
  }

  /**
   * Counts the sample in every case. When selected, it returns true while still inside the current
   * run and false on reaching the run's end, then moves to the next run. With run length 3, the
   * calls return true, true, false.
   */
  public boolean advance() {
    sampleIndex++;
    if (!selected) {
      return false;
    } else {
      blockInSegment++;
      int index = segmentIndex;
      if (blockInSegment == primaryState.runLengths[index]) {
        segmentIndex = index + 1;
        blockInSegment = 0;
        return false;
      } else {
        return true;
      }
    }
  }
}
