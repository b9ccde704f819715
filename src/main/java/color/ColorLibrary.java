/*
 * Loads color swatches once from an XML asset and serves them as lists. The singleton's
 * constructor opens the asset at the path given by PhotoEditorLauncher's config. parseColors turns
 * each config element into a GradientColor and splits them by type into a map held in a static
 * field. The getters copy entries from that map into new lists. If the asset fails to open, or the
 * parser reports an XML or IO error, the map stays null and every getter returns an empty list.
 */
package color;

import android.content.Context;
import android.graphics.Color;

import com.prisario.photoeditor.utils.color.ColorType;

import app.util2.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.photoeditor.bridge.PhotoEditorLauncher;

public class ColorLibrary {
	/**
	 * Created on the first getInstance call and then reused, so the Context passed to later calls
	 * is ignored.
	 */
	private static ColorLibrary instance;

	/**
	 * Assigned by the constructor. A successful parse always puts both keys, COLOR and
	 * GRADIENT_COLOR, so the getters can call get without a null check on the list.
	 */
	private static HashMap<ColorType, List<GradientColor>> colorMap;

	private ColorLibrary(Context context) {
		try {
			// An IOException here comes from opening the asset; it is caught below and leaves
			// colorMap null.
			InputStream is = context.getAssets().open(PhotoEditorLauncher.getConfig().getResourcePaths().getColorConfig().getAssetsPath());
			colorMap = parseColors(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static ColorLibrary getInstance(Context context) {
		if (instance == null) {
			instance = new ColorLibrary(context);
		}
		return instance;
	}

	/**
	 * Walks the pull-parser events. Each config start tag creates a GradientColor from its
	 * attributes, and the matching end tag appends that object to groupList. The list is then
	 * split by type into the result map.
	 */
	private static HashMap<ColorType, List<GradientColor>> parseColors(InputStream inputStream) {
		List<GradientColor> groupList = new ArrayList<>();
		GradientColor gradientColor = null;
		try {
			// step 1:获得XmlPullParser(解析器)对象
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// step 2:获得数据源(解析)
			parser.setInput(inputStream, "utf-8");
			// step 3:获得解析到的事件类别，这里有开始文档，结束文档，开始标签，结束标签，文本等等事件。
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// 3.3如果是标签开始事件
				if (eventType == XmlPullParser.START_TAG) {
					// 3.4获取标签名
					String name = parser.getName();
					// 判断是否是<config>标签
					if (name != null && name.equals("config")) {
						gradientColor = new GradientColor();
						// The type attribute is required. If it is missing or not a number, a
						// NumberFormatException is thrown that neither this method nor the
						// constructor catches.
						gradientColor.setType(Integer.parseInt(parser.getAttributeValue(null, "type")));
						try {
							// Integer.parseInt(null) also throws NumberFormatException, so a
							// missing or malformed gradientType or orientation leaves that field
							// at 0.
							gradientColor.setGradientType(Integer.parseInt(parser.getAttributeValue(null, "gradientType")));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						try {
							gradientColor.setOrientation(Integer.parseInt(parser.getAttributeValue(null, "orientation")));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						try {
							// A missing or malformed color string is caught and leaves the slot at
							// 0, which getColors treats as an empty slot.
							gradientColor.setColor0(Color.parseColor(parser.getAttributeValue(null, "c0")));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							gradientColor.setColor1(Color.parseColor(parser.getAttributeValue(null, "c1")));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							gradientColor.setColor2(Color.parseColor(parser.getAttributeValue(null, "c2")));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							gradientColor.setColor3(Color.parseColor(parser.getAttributeValue(null, "c3")));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							gradientColor.setColor4(Color.parseColor(parser.getAttributeValue(null, "c4")));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					// Appends the object built at the matching start tag, so a config element is
					// only stored once its closing tag has been read.
					if (parser.getName().equals("config")) {
						groupList.add(gradientColor);
					}
				}
				// 3.9继续取下一个事件直到取到文档结束事件
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// An XML or IO error discards everything parsed so far rather than returning a partial
			// map.
			return null;
		} catch (IOException e) {
			e.printStackTrace();

			return null;
		}

		HashMap<ColorType,List<GradientColor>> result = new HashMap<>();

		List<GradientColor> plainColorList = new ArrayList<>();
		List<GradientColor> gradientColorList = new ArrayList<>();
		// Type 0 goes to plain colors and type 1 to gradients; any other type is dropped. For
		// example, elements with types 0, 1 and 2 give one entry in each list, and the third is
		// lost.
		for(GradientColor i : groupList) {
			switch (i.getType()) {
				case 0:
					plainColorList.add(i);
					break;
				case 1:
					gradientColorList.add(i);
					break;
				default:
					break;
			}
		}
		result.put(ColorType.COLOR, plainColorList);
		result.put(ColorType.GRADIENT_COLOR, gradientColorList);
		return result;
	}

	/**
	 * Plain colors come first, then gradients. The result is a new list, so callers can change it
	 * without touching the shared map.
	 */
	public List<GradientColor> getAllColors() {
		List<GradientColor> allColors = new ArrayList<>();
		if(colorMap != null) {
			allColors.addAll(colorMap.get(ColorType.COLOR));
			allColors.addAll(colorMap.get(ColorType.GRADIENT_COLOR));
		}
		return allColors;
	}

	public List<GradientColor> getPlainColors() {
		List<GradientColor> plainColors = new ArrayList<>();
		if(colorMap != null) {
			plainColors.addAll(colorMap.get(ColorType.COLOR));
		}
		return plainColors;
	}

	public List<GradientColor> getFilteredColors() {
		List<GradientColor> filterColors = new ArrayList<>();
		if(colorMap != null) {
			filterColors.addAll(colorMap.get(ColorType.COLOR));

			// 按黑色和白色过滤
			CollectionUtils.filter(filterColors, new CollectionUtils.Filter<GradientColor>() {
				@Override
				public boolean accept(GradientColor gradientColor) {
					// Compares color0 for exact equality with opaque black or opaque white, so a
					// near-black value or a semi-transparent white does not match.
					return gradientColor.getColor0() == Color.BLACK || gradientColor.getColor0() == Color.WHITE;
				}
			});
		}
		return filterColors;
	}

	public List<GradientColor> getGradientColors() {
		List<GradientColor> gradientColors = new ArrayList<>();
		if(colorMap != null) {
			gradientColors.addAll(colorMap.get(ColorType.GRADIENT_COLOR));
		}
		return gradientColors;
	}
}
