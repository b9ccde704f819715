/*
 * Slideshow theme layer that shows the next photo as three panels plus a backing panel, each a
 * child ActionLayer with its own enter and out animations. initWidget creates the children, init
 * sizes them and keeps the panels' vertex arrays, and drawWiget moves those vertices back and
 * forth during STAY before drawing all four children. The theme itself enters with a Y-axis
 * rotation and leaves with a Z-axis rotation.
 */
package app.effect.particles;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import config.AppConfig;
import animation.SpringAnimation;

import java.util.List;

public class RotatingPanelsTheme extends ActionLayer{  
	 private  ActionLayer topPiece;
	 private ActionLayer midPiece;
	 private ActionLayer bottomPiece; 
	private float[] topVertices=new  float[8];
	private float[] midVertices=new  float[8];
	private float[] bottomVertices=new  float[8];
	/**
	 * Frames in half a second. At 30 frames per second this is 15; integer division truncates, so
	 * 25 gives 12.
	 */
	private int  stepFrames=AppConfig.FRAME_RATE*500/ 1000;
	private float [] topStep=new  float[8];
	private float [] midStep=new  float[8];
	private float [] bottomStep=new  float[8];
	private  ActionLayer backPiece;
	public int cellWidth = 1200;
	public int cellHeight = 1200;
	public int totalDuration = 1800;
	
	/**
	 * Reads three values from splitByRatio(resourceType) in order: enter duration into cellWidth,
	 * stay duration into totalDuration, out duration into cellHeight.
	 */
	public RotatingPanelsTheme(int resourceType,int width,int height) {
		int[] cfg = splitByRatio(resourceType);
		this.cellWidth = cfg[0];
		totalDuration = cfg[1];
		this.cellHeight = cfg[2];
		createThemeExample(resourceType,cellWidth,totalDuration,cellHeight); 
		stayAction=new SpringAnimation(totalDuration,AnimateInfo.STAY.ROTATE_Z,width, height);
		enterAnimation = new ActionBuilder(cellWidth).withBoundsCopy(2, 0, 0, 0)
				.withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0.0f, 360).build();
		outAnimation = new ActionBuilder(cellHeight).withBoundsCopy(0, 0, -2, 2)
				.withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 360).withSize(width, height).build();
			 
	}
	  /**
	   * Adds one step to every vertex, and backOff subtracts the same steps. After stepFrames
	   * calls of each, the vertices are back where they started, up to float rounding.
	   */
	  private void goon() {     
			for(int i=0;i<topVertices.length;i++){
				topVertices[i]+=topStep[i];
			}
			for(int i=0;i<midVertices.length;i++){
				midVertices[i]+=midStep[i];
			}
			for(int i=0;i<bottomVertices.length;i++){
				bottomVertices[i]+=bottomStep[i];
			}
	 }
	   
	 private void backOff() { 
			for(int i=0;i<topVertices.length;i++){
				topVertices[i]-=topStep[i];
			}
			for(int i=0;i<midVertices.length;i++){
				midVertices[i]-=midStep[i];
			}
			for(int i=0;i<bottomVertices.length;i++){
				bottomVertices[i]-=bottomStep[i];
			} 
	 }
	 /**
	  * Moves each of the 8 coordinates by 0.02 with the sign pattern -,+,-,-,+,+,+,- and spreads
	  * that move over stepFrames frames. With stepFrames 15, each step is about 0.00133, so one
	  * full goon phase shifts each coordinate by 0.02. At stepFrames 0 the float division gives
	  * infinite steps.
	  */
	 private float[] calculateVertexStep(float[] begin){
		 float [] end=new  float[8];
		 float move=0.02f;
		 end[0]=begin[0]-move;
		 end[1]=begin[1]+move;
		 end[2]=begin[2]-move;
		 end[3]=begin[3]-move;
		 end[4]=begin[4]+move;
		 end[5]=begin[5]+move;
		 end[6]=begin[6]+move;
		 end[7]=begin[7]-move;
		 
		 float step[]=new  float[8];
		 for(int i=0;i<8;i++){
			 step[i]=(end[i]-begin[i])/stepFrames;
		 }
		 return step;
	 }
	@Override
	public void drawWiget() {
		        // Six phases of stepFrames frames from stayCount alternate forward and back,
		        // three pulses in all; after the sixth the vertices stay put.
		        if(getStatus()==ActionStatus.STAY&&frameIndex<stayCount+stepFrames){//第一次移动
		        	goon();
		        }else
		        	if(getStatus()==ActionStatus.STAY&&frameIndex<stayCount+stepFrames*2){//移动回到原来的位置
		        		backOff();
			        }
		        	else
		        		if(getStatus()==ActionStatus.STAY&&frameIndex<stayCount+stepFrames*3){//第二次移动
		        			goon();
		        	}
		        		else
		        			if(getStatus()==ActionStatus.STAY&&frameIndex<stayCount+stepFrames*4){//移动回到原来的位置
		        				 backOff();
		        	}else
		        		if(getStatus()==ActionStatus.STAY&&frameIndex<stayCount+stepFrames*5){//第三次移动
		        			 goon();
			        	}else	if(getStatus()==ActionStatus.STAY&&frameIndex<stayCount+stepFrames*6){//移动回到原来的位置
		        			 backOff();
			        	}  			
		        
		        	
		        // Vertices are pushed to the panels only during STAY.
		        if(getStatus()==ActionStatus.STAY){
		        	topPiece.setVertex(topVertices);
			        midPiece.setVertex(midVertices);
			        bottomPiece.setVertex(bottomVertices);
		        }
		        // All four children draw every frame, in the order top, mid, bottom, then
		        // backPiece.
		        topPiece.drawFrame();   
		        midPiece.drawFrame();   
				bottomPiece.drawFrame(); 
				backPiece.drawFrame(); 
	}

	@Override
	public void initWidget() {
		 // All four children get the same timings; 50*60 is 3000. The three panels use +2 in their
		 // bounds copies, while backPiece uses -2 in the same slots. init and drawWiget
		 // dereference these fields, so this method must run first.
		 topPiece=new ActionLayer(totalTime, cellWidth, 50*60,cellHeight);
		 topPiece.setZView(-2.5f);
		 topPiece.setEnterAnimation(new ActionBuilder(cellWidth)
	       .withSpeed(-2.5f)
			.withBoundsCopy(0,2, 0,0)
			.build());
		 topPiece.setOutAnimation(new ActionBuilder(cellWidth)
	       .withBoundsCopy(0,0, 0,2)
	       .withSpeed(-2.5f) 
			.build());
		 
		 midPiece=new ActionLayer(totalTime, cellWidth, 50*60,cellHeight);
		 midPiece.setZView(-2.5f);
		 midPiece.setEnterAnimation(new ActionBuilder(cellWidth)
	       .withSpeed(-2.5f)
			.withBoundsCopy(0,2, 0,0)
			.build());
		 midPiece.setOutAnimation(new ActionBuilder(cellWidth)
	       .withBoundsCopy(0,0, 0,2)
	       .withSpeed(-2.5f) 
			.build());
	 
		 bottomPiece=new ActionLayer(totalTime, cellWidth, 50*60,cellHeight);
		 bottomPiece.setZView(-2.5f);
		 bottomPiece.setEnterAnimation(new ActionBuilder(cellWidth)
	       .withSpeed(-2.5f)
			.withBoundsCopy(0,2, 0,0)
			.build());
		 bottomPiece.setOutAnimation(new ActionBuilder(cellWidth)
	       .withBoundsCopy(0,0, 0,2)
	       .withSpeed(-2.5f) 
			.build());
		 
		 
		 backPiece=new ActionLayer(totalTime, cellWidth, 50*60,cellHeight);
		 backPiece.setZView(-2.5f);
		 backPiece.setEnterAnimation(new ActionBuilder(cellWidth)
	       .withSpeed(-2.5f)
			.withBoundsCopy(0,-2,0,0)
			.build());
		 backPiece.setOutAnimation(new ActionBuilder(cellWidth)
	       .withBoundsCopy(0,0, 0,-2)
	       .withSpeed(-2.5f) 
			.build());
	}
	
	 
	
	@Override
	public void init(Bitmap current, Bitmap next, List<Bitmap> nextPhoto, int width, int height) {
		super.init(current, next, nextPhoto, width, height);
 
		// Portrait (width < height) divides the size by 2 across and 4 down, with image factors 6
		// and 12; landscape swaps both pairs. For example, 1080 by 1920 gives panels of 540 by
		// 480.
		int widthp=width<height?2:4;
		int heightp=width>=height?2:4;
		float imagew=width<height?6:12;
		float imageh=width>=height?6:12;
		
		// Begin and end values per panel are, in portrait, top -0.5..0.9, mid 0..0.9 and bottom
		// 0.5..0.9. In landscape they are top -0.9..-0.5, mid -0.9..0 and bottom -0.9..0.5.
		float begin=width<height?-0.50f:-0.90f;
		float end=width<height?0.90f:-0.50f;
		
		
		// Every child uses nextPhoto.get(0), so nextPhoto must hold at least one bitmap or this
		// throws IndexOutOfBoundsException.
		topPiece.init(nextPhoto.get(0), width, height);
		topVertices= topPiece.adjustScaling(width/widthp, height/heightp, nextPhoto.get(0).getWidth(), nextPhoto.get(0).getHeight(), begin, end, imagew, imageh);
		
		
		begin=width<height?0.0f:-0.90f;
		end=width<height?0.90f:-0.0f;
		 
		midPiece.init(nextPhoto.get(0), width, height);
		 midVertices= midPiece.adjustScaling(width/widthp, height/heightp, nextPhoto.get(0).getWidth(), nextPhoto.get(0).getHeight(), begin, end, imagew, imageh);
		
		begin=width<height?0.5f:-0.90f;
		end=width<height?0.90f:0.50f;
		
		 bottomPiece.init(nextPhoto.get(0), width, height);
		 bottomVertices= bottomPiece.adjustScaling(width/widthp, height/heightp, nextPhoto.get(0).getWidth(), nextPhoto.get(0).getHeight(), begin, end, imagew, imageh);
		 
		 // Steps are derived from the vertices that adjustScaling just returned, so these calls
		 // must follow all three adjustScaling calls.
		 topStep=calculateVertexStep(topVertices); 
		 midStep=calculateVertexStep(midVertices); 
		 bottomStep=calculateVertexStep(bottomVertices); 
		 
		 backPiece.init(nextPhoto.get(0), width, height);
		 // backPiece's returned vertices are not kept, since drawWiget never moves it.
		 backPiece.adjustScaling(width/widthp, height/heightp, nextPhoto.get(0).getWidth(), nextPhoto.get(0).getHeight(), 0.80f, -0.80f, imagew, imageh);
		 
		 
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		topPiece.onDestroy();
		midPiece.onDestroy();
		bottomPiece.onDestroy();
		backPiece.onDestroy();
	}
	
}
