/*
 * Holds float vertex data in a direct, native-ordered buffer that OpenGL ES reads as a client-side
 * attribute array. The data is written once at construction and can later be overwritten in place
 * with updateData. bindAttribute points a shader attribute at a slice of that data. Every other
 * public method only forwards to one of these two.
 */
package com.prisario.mediasdk.module.opengl.particle;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ParticleBuffer {
    private final FloatBuffer buffer;

    public ParticleBuffer(float[] datas) {
        // Each float takes four bytes, and native byte order lets GL read the floats as written.
        // put leaves the position at the end of the data, which does no harm because both
        // bindAttribute and updateData set the position before use.
        buffer = ByteBuffer.allocateDirect(datas.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(datas);
    }

    public void bindAttribute(int offset, int location, int componentCount, int stride) {
        // The offset counts floats, not bytes, because GL starts reading at the buffer's current
        // position. Offset 3 starts the attribute at the fourth float, while stride stays in
        // bytes.
        buffer.position(offset);

        GLES20.glVertexAttribPointer(location,
                componentCount, GLES20.GL_FLOAT, false,
                stride, buffer);
        GLES20.glEnableVertexAttribArray(location);

        buffer.position(0);
    }

    public void updateData(float[] datas, int offset, int size) {
        // The same offset indexes both the source array and the buffer, so offset 8 and size 4
        // copy datas[8..11] into buffer slots 8 to 11. The buffer must hold offset plus size
        // floats, or put throws.
        buffer.position(offset);
        buffer.put(datas, offset, size);
        buffer.position(0);
    }

    public void setAttribute(int offset, int location, int componentCount, int stride) {
        bindAttribute(offset, location, componentCount, stride);
    }

    public void setVertexAttribPointer(int offset, int location, int componentCount, int stride) {
        bindAttribute(offset, location, componentCount, stride);
    }

    public void setAttributePointer(int offset, int location, int componentCount, int stride) {
        bindAttribute(offset, location, componentCount, stride);
    }

    public void setVertexAttrib(int offset, int location, int componentCount, int stride) {
        bindAttribute(offset, location, componentCount, stride);
    }

    public void put(float[] datas, int offset, int size) {
        updateData(datas, offset, size);
    }

    public void update(float[] datas, int offset, int size) {
        updateData(datas, offset, size);
    }

    public void updateBuffer(float[] datas, int offset, int size) {
        updateData(datas, offset, size);
    }

    public void updateRange(float[] datas, int offset, int size) {
        updateData(datas, offset, size);
    }

    public void upload(float[] datas, int offset, int size) {
        updateData(datas, offset, size);
    }

    public void write(float[] datas, int offset, int size) {
        updateData(datas, offset, size);
    }

    public void writeData(float[] datas, int offset, int size) {
        updateData(datas, offset, size);
    }

    public void writeParticle(float[] datas, int offset, int size) {
        updateData(datas, offset, size);
    }

    public void writeRange(float[] datas, int offset, int size) {
        updateData(datas, offset, size);
    }

    public void append(float[] datas, int offset, int size) {
        updateData(datas, offset, size);
    }
}
