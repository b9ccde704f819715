package app.dynamic;

/**
 * Same twelve-segment timings as TwelveFrameSet, with no overrides of its own.
 */
public class TwelveFrameSetAlt extends TwelveFrameSet {}
