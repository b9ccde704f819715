package theme.stub;

import theme.blur.BlurTheme;

/**
 * 存根主题
 */
public class StubTheme extends BlurTheme {
}
