/*
 * Base for filters that carry a 0–100 progress, which subclasses map to shader uniforms; the
 * progress also becomes part of getKey.
 */
package app.gl.filter;

import androidx.annotation.IntRange;

import filter.Filter;

/**
 * 带进度的filter
 */
public abstract class ShaderFilter extends Filter
{
	protected int progress;
	protected final int maxProgress = 100;
	/** Which variant of the effect the list asked for. */
	protected int style;


	public ShaderFilter(String vs, String fs)
	{
		super(vs, fs);
	}

	public abstract int getDefaultProgress();
	public abstract int getProgress();
	public abstract void setProgress(@IntRange(from = 0, to = 100) int progress);

	@Override
	public String getKey()
	{
		// Appending progress gives distinct keys per progress, for example "<base key>#30" at the
		// default.
		return super.getKey() + "#" + getProgress();
	}
}
