/*
 * Keeps a fixed pool of point particles in one float array mirrored into a GPU buffer, and ages or
 * recycles them one step per emitParticles call. Each 11-float slot holds a remaining-life value,
 * its starting copy, the current and maximum point size, a spawn vector, a second small random
 * vector and the interval passed in. bindData maps the size, the two vectors and the interval to
 * the shader's size, position, direction and start-time attributes. Every slot change is pushed to
 * the buffer at once.
 */
package app.transition11;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.particle.ParticleSystem;
import com.prisario.mediasdk.module.opengl.particle.ParticleBuffer;
import com.prisario.mediasdk.module.opengl.particle.ParticleProgram;
import com.prisario.mediasdk.module.opengl.particle.Vector3;

public class ParticleEmitter extends ParticleSystem{
    // Each particle occupies 11 floats (44 bytes) in the vertex data
    protected static int vertexStrideBytes=44;
    /**
     * Scratch values for updateParticle and emitParticles. Each is assigned before it is read, so
     * none carries state between calls.
     */
    private float nextX;
    private float currentX;
    private float currentY;
    private float currentZ;
    public ParticleEmitter(int maxCount) {
        super();
        particleData=new float[maxCount*11];
        this.particleBuffer=new ParticleBuffer(this.particleData);
        this.maxParticles=maxCount;
    }
    private void spawnParticle(int index, float secondsPerParticle, boolean initial) {
        int offset=index*11;
        // x and y each fall in (-1, 1], and z is 0.
        Vector3 direction=new Vector3((this.random.nextFloat()*-2.0f)+1.0f, (this.random.nextFloat()*-2.0f)+1.0f, 0.0f);
        // Life starts at 2, 3, 4 or 5 and drops 0.03 per update, so a slot lasts roughly 67 to 167
        // updates.
        float startSize=(float)(this.random.nextInt(4)+2);
        this.particleData[offset]=startSize;
        this.particleData[offset+1]=startSize;
        // The cap is four, five or six fifths of the configured maximum point size, and the size
        // itself starts at 0.
        float maxSize=(this.random.nextInt(3)+4)*AppConfig.getMaxPointSize()/5;
        if(initial){
            this.particleData[offset+2]=0;
            this.particleData[offset+3]=maxSize;

        }else{
            this.particleData[offset+2]=0;
            this.particleData[offset+3]=maxSize;
        }
        this.particleData[offset+4]=direction.x;
        this.particleData[offset+5]=direction.y;
        this.particleData[offset+6]=direction.z;
        this.particleData[offset+7]=(this.random.nextFloat()-0.5f)*0.2f;
        this.particleData[offset+8]=(this.random.nextFloat()-0.5f)*0.2f;
        this.particleData[offset+9]=0;
        this.particleData[offset+10]=secondsPerParticle;
        this.particleBuffer.updateBuffer(this.particleData,offset,11);
    }
    private void updateParticle(int index) {
        int offset=index*11;
        float[] data=this.particleData;
        float size=data[offset];
        this.currentX = size;
        float startSize=data[offset+1];
        this.currentY = startSize;
        float newSize=size-0.03f;
        data[offset]=newSize;
        this.currentX = newSize;
        // Shrink near the end of the lifetime
        if(newSize<0.3){
            float[] shrinkData=this.particleData;
            // Over about the last ten updates the size falls by 4 per call, floored at 0.
            float shrunk=data[offset+2]-4.0f;
            this.currentZ = shrunk;
            if(shrunk<0.0f){
                shrunk=0.0f;
            }
            shrinkData[offset+2]=shrunk;
            this.currentZ = shrunk;
        }
        // Grow towards the maximum size right after spawning
        if(currentY-currentX<0.3){
            float[] growData=this.particleData;
            float grown=growData[offset+2]+6.0f;
            this.currentX = grown;
            float limit=growData[offset+3];
            this.currentY = limit;
            if(grown>limit){
                grown=limit;
            }
            growData[offset+2]=grown;
            this.currentX = grown;
        }
        this.particleBuffer.updateBuffer(this.particleData,offset,11);
    }

    @Override
    public void bindData(ParticleProgram particleProgram) {
        this.particleBuffer.setVertexAttribPointer(2,particleProgram.getPointSizeLocation(),1,vertexStrideBytes);
        this.particleBuffer.setVertexAttribPointer(4,particleProgram.getPositionLocation(),3,vertexStrideBytes);
        this.particleBuffer.setVertexAttribPointer(7,particleProgram.getDirectionLocation(),3,vertexStrideBytes);
        this.particleBuffer.setVertexAttribPointer(10,particleProgram.getStartTimeLocation(),1,vertexStrideBytes);
    }

    public  void emitParticles(float particleInterval){
        // Until the pool is full, each call spawns one particle and no existing particle ages.
        if(this.particleCount<this.maxParticles){
            spawnParticle(this.particleCount,particleInterval,false);
            this.particleCount++;
        }else {
            for(int i=0;i<this.maxParticles;i++){
                // A slot whose life would drop below 0 on this step is respawned in place instead
                // of updated.
                this.nextX=this.particleData[i*11]-0.03f;
                if(this.nextX<0.0f){
                    spawnParticle(i,particleInterval,false);
                }else{
                    updateParticle(i);
                }
            }
        }
    }
}
