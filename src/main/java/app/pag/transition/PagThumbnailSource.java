/*
 * Pairs a PAG file chosen by the app-wide ratio with transition filters. getPags() reads
 * AppConfig.ratioType on every call and loads the matching file from the resource folder, so a
 * changed ratio takes effect on the next fill().
 */
package app.pag.transition;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.libpag.PAGFile;

import config.AppConfig;

//这里仅仅生成效果和 pag 关系，以便转场的时候使用。
public abstract class PagThumbnailSource extends BitmapThemeBase {

	@Override
	public List<PAGFile> getPags() {
		String base = AppConfig.resourceDir;
		RatioType ratioType = AppConfig.ratioType;
		// With no ratio set, it falls back to the square file, the same one the switch default
		// picks.
		if(ratioType == null) {
			return CollectionsKt.listOf(PAGFile.Load(base + "/11.pag"));
		}
		String str = "";
		switch(ratioType) {
			case _16_9:
				str = "/169.pag";
				break;
			case _4_3:
				str = "/43.pag";
				break;
			case _3_4:
				str = "/34.pag";
				break;
			case _9_16:
				str = "/916.pag";
				break;
			default:
				str = "/11.pag";
				break;
		}
		return CollectionsKt.listOf(PAGFile.Load(base + str));
	}

	@Override
	public void fill(List<PAGFile> stubs) {
		if(stubs != null) {
			stubs.clear();
		}
		if(stubs != null) {
			stubs.addAll(getPags());
		}
	}

	@Override
	public TransitionFilter getTransition(int index) {
		TransitionPresets transitionPresets = getTransitionSet();
		TransitionType[] types = transitionPresets.getTypes();
		// The index wraps modulo the preset count, so 3 types and index 4 give type 1.
		return TransitionFilters.createFilter(types[index % types.length]);
	}

	public abstract TransitionPresets getTransitionSet();
}
