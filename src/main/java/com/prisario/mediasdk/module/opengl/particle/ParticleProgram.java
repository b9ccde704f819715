/*
 * Looks up the uniform and attribute locations of a particle shader program once, right after
 * construction, and caches them in fields. Callers read those locations through getters, for
 * example to bind vertex data with ParticleBuffer.bindAttribute. They then upload the matrix, time
 * and texture uniforms through the setters. Many public methods are aliases that return the same
 * cached field or forward to the same setter. A few attribute names are instead looked up from GL
 * on every call.
 */
package com.prisario.mediasdk.module.opengl.particle;

import android.opengl.GLES20;

public class ParticleProgram extends ShaderProgram {
    private int uTextureUnitLocation;
    private int uTimeLocation;
    private int uMatrixLocation;

    private int aPositionLocation;
    private int aPointSizeLocation;
    private int aColorLocation;
    private int aAlphaLocation;
    private int aParticleLocation;
    private int aDirectionVectorLocation;
    private int aParticleStartTimeLocation;
    private int aAccelerateLocation;

    public ParticleProgram(int program, int vertex) {
        super(program, vertex);
        // findLocations runs after super so that it queries the inherited program field from
        // within the constructor.
        findLocations();
    }

    public ParticleProgram(String vertex, String fragment) {
        super(vertex, fragment);
        findLocations();
    }

    /**
     * Each location is queried once and cached. GL returns -1 for a name the linked shader lacks
     * or does not use, and the getters then pass that -1 on.
     */
    private void findLocations() {
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");
        aPositionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        aColorLocation = GLES20.glGetAttribLocation(program, "a_Color");
        aDirectionVectorLocation = GLES20.glGetAttribLocation(program, "a_DirectionVector");
        aParticleStartTimeLocation = GLES20.glGetAttribLocation(program, "a_ParticleStartTime");
        aPointSizeLocation = GLES20.glGetAttribLocation(program, "a_PointSize");
        aParticleLocation = GLES20.glGetAttribLocation(program, "a_Paticle");
        aAlphaLocation = GLES20.glGetAttribLocation(program, "a_Alpha");
        uTimeLocation = GLES20.glGetUniformLocation(program, "u_Time");
        aAccelerateLocation = GLES20.glGetAttribLocation(program, "a_Accelerate");
        uMatrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");

    }

    public int getAccelerateLocation() {
        return aAccelerateLocation;
    }

    public int getAlphaLocation() {
        return aAlphaLocation;
    }

    public int getColorLocation() {
        return aColorLocation;
    }

    public int getDirectionVectorLocation() {
        return aDirectionVectorLocation;
    }

    public int getParticleStartTimeLocation() {
        return aParticleStartTimeLocation;
    }

    public int getParticleLocation() {
        return aParticleLocation;
    }

    public int getPositionLocation() {
        return aPositionLocation;
    }

    public int getPointSizeLocation() {
        return aPointSizeLocation;
    }

    public int getTimeLocation() {
        return uTimeLocation;
    }

    protected void setUniform1f(int location, float value) {
        // Like every uniform setter here, this affects only the program currently installed with
        // glUseProgram, so this program must be in use first.
        GLES20.glUniform1f(location, value);
    }

    public void setMatrix(float[] matrix) {
        // Uploads one 4x4 matrix as 16 floats read from index 0, taken as column-major because
        // transpose is false.
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
    }

    public void setMatrixAndTime(float[] matrix, float uTime) {
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        GLES20.glUniform1f(uTimeLocation, uTime);
    }

    public void setMatrixTimeAndTexture(float[] matrix, float time, int texture) {
        // Unbind any texture left on unit 0 before setting the uniforms
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        GLES20.glUniform1f(uTimeLocation, time);

        // On return the given texture stays bound to unit 0, and u_TextureUnit is set to 0, so the
        // shader's sampler reads that texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }

    /**
     * The getters from here on return the same cached fields under other names; for example,
     * getStartTimeLocation and getParticleStartTimeLocation both give the a_ParticleStartTime
     * location.
     */
    public int getStartTimeLocation() {
        return aParticleStartTimeLocation;
    }

    public int getDirectionLocation() {
        return aDirectionVectorLocation;
    }

    public int getVelocityLocation() {
        return aDirectionVectorLocation;
    }

    public int getSizeLocation() {
        return aPointSizeLocation;
    }

    public int getLifeLocation() {
        return aParticleLocation;
    }

    public int getPosition() {
        return aPositionLocation;
    }

    public int getAlpha() {
        return aAlphaLocation;
    }

    /**
     * These setters only forward to setMatrix, setMatrixAndTime or setMatrixTimeAndTexture.
     */
    public void setViewProjection(float[] matrix) {
        setMatrix(matrix);
    }

    public void setUniforms(float[] matrix, float time) {
        setMatrixAndTime(matrix, time);
    }

    public void setUniforms(float[] matrix, float time, int texture) {
        setMatrixTimeAndTexture(matrix, time, texture);
    }

    public void updateUniforms(float[] matrix, float time) {
        setMatrixAndTime(matrix, time);
    }

    /** Location of the named attribute, -1 when the shader has none. */
    protected int attribLocation(String name) {
        // Unlike the cached fields, this queries GL on every call, so a current GL context is
        // needed each time.
        return GLES20.glGetAttribLocation(program, name);
    }

    /** Location of the index-th active attribute of the linked program, -1 when there is none. */
    protected int activeAttribLocation(int index) {
        int[] count = new int[1];
        // GL_ACTIVE_ATTRIBUTES counts only attributes the linked shader actually uses, so an index
        // at or past that count returns -1 without a further query.
        GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_ATTRIBUTES, count, 0);
        if (index >= count[0]) return -1;
        int[] size = new int[1];
        int[] type = new int[1];
        // An active-attribute index is not a location: index 0 may name an attribute at location
        // 2. So the name is read first and then resolved through attribLocation.
        return attribLocation(GLES20.glGetActiveAttrib(program, index, size, 0, type, 0));
    }

    public int positionLocation() { return aPositionLocation; }
    public int getPositions() { return aPositionLocation; }
    public int getPositionAttribute() { return aPositionLocation; }
    public int getPositionAttrib() { return aPositionLocation; }

    public int sizeLocation() { return aPointSizeLocation; }
    public int getSize() { return aPointSizeLocation; }
    public int getPointSize() { return aPointSizeLocation; }
    public int getPointSizes() { return aPointSizeLocation; }
    public int getSizeAttribute() { return aPointSizeLocation; }
    public int getSizeAttrib() { return aPointSizeLocation; }

    public int alphaLocation() { return aAlphaLocation; }
    public int getAlphas() { return aAlphaLocation; }

    public int colorLocation() { return aColorLocation; }
    public int getColorAttrib() { return aColorLocation; }

    public int getStartTime() { return aParticleStartTimeLocation; }
    public int getStartTimeAttribute() { return aParticleStartTimeLocation; }
    public int getStartTimeAttrib() { return aParticleStartTimeLocation; }

    public int getDirection() { return aDirectionVectorLocation; }
    public int getDirectionAttrib() { return aDirectionVectorLocation; }
    public int getVelocity() { return aDirectionVectorLocation; }
    public int velocityLocation() { return aDirectionVectorLocation; }
    public int getVelocityAttribute() { return aDirectionVectorLocation; }

    public int getIndexLocation() { return aParticleLocation; }
    public int getParticleTypes() { return aParticleLocation; }
    public int getParticleTypeLocation() { return aParticleLocation; }

    public int getGravityLocation() { return aAccelerateLocation; }

    /**
     * These look their names up afresh on each call and return -1 when the shader has no such
     * attribute.
     */
    public int rotationLocation() { return attribLocation("a_Rotation"); }
    public int getRotation() { return rotationLocation(); }
    public int getScale() { return attribLocation("a_Scale"); }
    public int getHeightLocation() { return attribLocation("a_Height"); }
    public int getParamLocation() { return attribLocation("a_Param"); }
    public int getTextureSizeLocation() { return attribLocation("a_TextureSize"); }
    /**
     * These return the locations of the first and sixth active attributes. getAttrib5Location
     * gives -1 unless the program has at least six.
     */
    public int getAttrib0Location() { return activeAttribLocation(0); }
    public int getAttrib5Location() { return activeAttribLocation(5); }

    public void setViewProjectionMatrix(float[] matrix) { setMatrix(matrix); }
    public void setProjectionMatrix(float[] matrix) { setMatrix(matrix); }
    public void setUniformsAndTexture(float[] matrix, float time, int texture) { setUniforms(matrix, time, texture); }
    public void update(float[] matrix, float time) { updateUniforms(matrix, time); }
    /**
     * drawParticles and drawParticlesTextured only set uniforms; neither issues a draw call.
     */
    public void drawParticles(float[] matrix, float time) { setUniforms(matrix, time); }
    public void drawParticlesTextured(float[] matrix, float time, int texture) { setUniforms(matrix, time, texture); }
    public int getPositionXLocation() { return aPositionLocation; }
    public int getOpacityLocation() { return aAlphaLocation; }
    /**
     * getLife goes through getLifeLocation to the a_Paticle location.
     */
    public int getLife() { return getLifeLocation(); }
    public int getAccelerationLocation() { return aAccelerateLocation; }
}
