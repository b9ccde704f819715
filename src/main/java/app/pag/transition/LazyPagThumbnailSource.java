/*
 * Pairs a ratio-specific PAG file with transition filters for use between clips. The PAG name is
 * picked from getRatio() on the first getAssetPath() call and then cached, so the ratio reported
 * at that moment holds for the object's life. getPags() loads that file afresh from the resource
 * folder on each call, and fill() swaps it into the caller's list.
 */
package app.pag.transition;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilter;
import com.prisario.mediasdk.module.opengl.transition.TransitionFilters;
import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;
import com.prisario.mediasdk.module.opengl.transition.TransitionType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.libpag.PAGFile;

import config.AppConfig;

//这里仅仅生成效果和 pag 关系，以便转场的时候使用。
public abstract class LazyPagThumbnailSource extends BitmapThemeBase {

	public abstract RatioType getRatio();

	/**
	 * Kotlin lazy runs the lambda once, on the first getValue() and not at construction, so
	 * getRatio() can rely on subclass fields that are set later.
	 */
	private final Lazy<String> lazyPath = LazyKt.lazy(() -> computeAssetPath(this));

	// 按比例选择 pag 文件名，只计算一次
	private static String computeAssetPath(LazyPagThumbnailSource source) {
		RatioType ratioType = source.getRatio();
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
		return str;
	}

	@Override
	public List<PAGFile> getPags() {
		return CollectionsKt.listOf(PAGFile.Load(AppConfig.resourceDir + getAssetPath()));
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

	public final String getAssetPath() {
		return lazyPath.getValue();
	}


	@Override
	public TransitionFilter getTransition(int index) {
		TransitionPresets transitionPresets = getTransitionSet();
		TransitionType[] types = transitionPresets.getTypes();
		// Wraps the index around the preset list, e.g. 5 types and index 7 give type 2; the
		// presets must hold at least one type.
		return TransitionFilters.createFilter(types[index % types.length]);
	}

	public abstract TransitionPresets getTransitionSet();
}
