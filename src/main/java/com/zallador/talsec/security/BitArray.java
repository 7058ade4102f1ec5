package com.zallador.talsec.security;

import java.nio.ByteBuffer;

/**
 * Provides access to bit array stored in given {@link DeviceIdentityStore}
 */
public class BitArray {
    public final DeviceIdentityStore storage;
    /**
     * Read from storage once, at construction; later changes made to the storage by anyone else
     * are not reread. setBit and clearBit change this array in place.
     */
    public final byte[] byteArray;

    /**
     * {@link BitArray} initializer. {@link BitArray} accepts {@link DeviceIdentityStore} as parameter and stores
     * it for later usage
     *
     * <note>Bit array is read from the storage upon this class creation</note>
     *
     * @param source Data storage containing {@code byte[]} bit array
     */
    public BitArray(DeviceIdentityStore source) {
        this.storage = source;
        this.byteArray = source.readDecodedBytes();
    }

    /**
     * Returns read-only view of the internal buffer of this {@link BitArray}
     *
     * @return Internal {@link ByteBuffer}
     */
    public ByteBuffer getBuffer() {
        // ByteBuffer.wrap does not copy, so later setBit or clearBit calls show through this
        // read-only view.
        return ByteBuffer.wrap(byteArray).asReadOnlyBuffer();
    }

    /**
     * Update specific bit in {@link BitArray} and persist it into storage
     *
     * @param flag  Bit position and corresponding property
     * @param value Boolean value to set into corresponding bit
     */
    public void updateFlag(SettingKey.BitPosition flag, boolean value) {
        updateBit(flag.index, flag.bit, value);
    }

    /**
     * Update specific bit in {@link BitArray} and persist it into storage
     *
     * @param index           Index within the buffer
     * @param bitInSampleByte Corresponding position within the retrieved byte (sample)
     * @param value           Boolean value to set into corresponding bit
     */
    public final void updateBit(int index, int bitInSampleByte, boolean value) {
        if (value) {
            setBit(index, bitInSampleByte);
        } else {
            clearBit(index, bitInSampleByte);
        }
        // The whole array is written on every call, so updating several bits means one write per
        // bit.
        this.save();
    }

    /**
     * Set corresponding bit within {@link #byteArray}. This method simply writes 1 into specific bit position
     * within given byte. This means that byte might be modified by this
     *
     * @param index           Index within the buffer
     * @param bitInSampleByte Corresponding position within the retrieved byte (sample)
     */
    public final void setBit(int index, int bitInSampleByte) {
        // The compound assignment narrows to byte, so only bits 0 to 7 have any effect. For
        // example, 1 << 8 = 256 leaves the byte unchanged. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        byteArray[index] |= (1 << bitInSampleByte);
    }

    /**
     * Clear corresponding bit within {@link #byteArray}. This method simply writes 0 into specific bit position
     * within given byte.
     *
     * @param index           Index within the buffer
     * @param bitInSampleByte Corresponding position within the retrieved byte (sample)
     */
    public final void clearBit(int index, int bitInSampleByte) {
        // Example: 0x0F with bit 3 cleared becomes 0x07. Nothing is persisted until save() runs.
        byteArray[index] &= ~(1 << bitInSampleByte);
    }

    /**
     * Persist changes into the storage
     */
    public final void save() {
        storage.storeEncoded(byteArray);
    }

}
