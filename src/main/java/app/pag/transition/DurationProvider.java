package app.pag.transition;

/**
 * 提供 [转场效果] 自定义时长
 */
public interface DurationProvider{
	/**
	 * Duration for the transition at the given index.
	 */
	long getDuration(int index);
}
