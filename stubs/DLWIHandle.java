// Stand-in for the IBM Digital Library watermarking interface (DLWI), a native
// library that can't be had. It does the marking itself:
//   "IBM VRBA"  visible mark of an 8-bit mask onto a 24-bit image;
//   "IBM DHLE" / "IBM DRLE"  hide / retrieve a text in the lowest bit of one colour;
//   "IBM DHJE" / "IBM DRJE", "IBM DHGE" / "IBM DRGE"  hide / retrieve a text,
//   each bit spread over 1536 (JRC) or 192 (GRC) pixels and read back by majority.
// Pixels for the invisible methods are taken in an order shuffled by Random(Key).
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;

public class DLWIHandle {
	/** What the last successful open() computed, null before. */
	byte [] result;
	/** True if result is an image, false if it is a retrieved text. */
	boolean isImage;

	public DLWIHandle() throws DLWIFailedToInitEnv {
	}

	public void open(String method, String parameters,
		DLWIRGBMemoryObjectSpec [] blocks) throws DLWIFailedToOpenHandle {
		result = null;
		Hashtable params = new Hashtable();
		StringTokenizer st = new StringTokenizer(parameters);
		while (st.hasMoreTokens()) {
			String word = st.nextToken();
			int eq = word.indexOf('=');
			if (eq > 0)
				params.put(word.substring(0, eq), word.substring(eq + 1));
		}
		boolean hide = method.startsWith("IBM DH");
		if (blocks.length != (method.startsWith("IBM DR") ? 1 : 2))
			throw new DLWIFailedToOpenHandle("wrong number of blocks for " + method);
		if (blocks[0].bitCount != 24)
			throw new DLWIFailedToOpenHandle("the image is not 24-bit");
		if (method.equals("IBM VRBA")) {
			result = markVisible(blocks[0], blocks[1], params);
			isImage = true;
			return;
		}
		int perBit, color;
		if (method.equals("IBM DHLE") || method.equals("IBM DRLE")) {
			perBit = 1;
			String c = param(params, "Color");
			color = c.length() == 1 ? "BGR".indexOf(c) : -1;
			if (color < 0)
				throw new DLWIFailedToOpenHandle("Color must be R, G or B");
		} else if (method.equals("IBM DHJE") || method.equals("IBM DRJE")) {
			perBit = 1536;
			color = -1;
		} else if (method.equals("IBM DHGE") || method.equals("IBM DRGE")) {
			perBit = 192;
			color = -1;
		} else
			throw new DLWIFailedToOpenHandle("unknown method " + method);
		long key = (long)number(params, "Key");
		result = hideOrRetrieve(blocks[0], hide ? blocks[1] : null,
			key, perBit, color);
		isImage = hide;
	}

	public void read(byte [] buffer, int length)
		throws DLWIInvalidHandle, DLWIFailedToReadData {
		if (result == null)
			throw new DLWIInvalidHandle("no successful open");
		if (length > buffer.length || (isImage && length > result.length))
			throw new DLWIFailedToReadData("cannot fill " + length + " bytes");
		int n = Math.min(length, result.length);
		System.arraycopy(result, 0, buffer, 0, n);
		for (int i = n; i < buffer.length; i++)
			buffer[i] = 0;
	}

	static String param(Hashtable params, String name)
		throws DLWIFailedToOpenHandle {
		String value = (String)params.get(name);
		if (value == null)
			throw new DLWIFailedToOpenHandle("missing parameter " + name);
		return value;
	}

	static double number(Hashtable params, String name)
		throws DLWIFailedToOpenHandle {
		try {
			return Double.parseDouble(param(params, name));
		} catch (NumberFormatException e) {
			throw new DLWIFailedToOpenHandle("unreadable parameter " + name);
		}
	}

	/** A number between -1 and 1. */
	static double vary(Random random) {
		return 2 * random.nextDouble() - 1;
	}

	static byte [] markVisible(DLWIRGBMemoryObjectSpec image,
		DLWIRGBMemoryObjectSpec mask, Hashtable params)
		throws DLWIFailedToOpenHandle {
		if (mask.bitCount != 8)
			throw new DLWIFailedToOpenHandle("the mask is not 8-bit");
		double gamma = number(params, "Gamma");
		if (gamma <= 0)
			throw new DLWIFailedToOpenHandle("Gamma must be above 0");
		double intensity = number(params, "Intensity") / 100;
		double granularity = number(params, "Granularity") / 100;
		double scaleVary = number(params, "ScaleVary");
		Random random = new Random((long)number(params, "RandomSeed"));
		int width = image.widthBytes / 3;
		int height = image.rows;
		int markWidth = (int)Math.round(width *
			(number(params, "ScaleX") + scaleVary * vary(random)));
		int markHeight = (int)Math.round(height *
			(number(params, "ScaleY") + scaleVary * vary(random)));
		int left = (int)Math.round(width * (number(params, "PositionX") +
			number(params, "WanderX") * vary(random)) - markWidth / 2.0);
		int bottom = (int)Math.round(height * (number(params, "PositionY") +
			number(params, "WanderY") * vary(random)) - markHeight / 2.0);

		byte [] out = new byte[image.dataLength];
		System.arraycopy(image.data, 0, out, 0, out.length);
		for (int y = Math.max(0, bottom);
			y < Math.min(height, bottom + markHeight); y++) {
			int maskRow = (y - bottom) * mask.rows / markHeight;
			if (image.topDown != mask.topDown)
				maskRow = mask.rows - 1 - maskRow;
			for (int x = Math.max(0, left);
				x < Math.min(width, left + markWidth); x++) {
				int grey = mask.data[maskRow * mask.rowBytes +
					(x - left) * mask.widthBytes / markWidth] & 0xff;
				double strength = (255 - grey) / 255.0 *
					intensity * (1 - granularity * random.nextDouble());
				int at = y * image.rowBytes + x * 3;
				for (int c = at; c < at + 3; c++) {
					double v = Math.pow((out[c] & 0xff) / 255.0, 1 / gamma);
					out[c] = (byte)Math.round(
						255 * Math.pow(Math.min(1, v + strength), gamma));
				}
			}
		}
		return out;
	}

	/**
	 * Writes text (when not null) into the image, bit by bit, high bit first,
	 * zero bytes after it up to the capacity, or reads the capacity's bytes.
	 * Each bit takes perBit pixels: the lowest bit of the byte of color
	 * (0 B, 1 G, 2 R), or of all three bytes when color is -1.
	 * @return the marked image, or the bytes read.
	 */
	static byte [] hideOrRetrieve(DLWIRGBMemoryObjectSpec image,
		DLWIRGBMemoryObjectSpec text, long key, int perBit, int color)
		throws DLWIFailedToOpenHandle {
		int width = image.widthBytes / 3;
		int pixels = width * image.rows;
		int capacity = pixels / (8 * perBit);
		if (text != null && text.dataLength > capacity)
			throw new DLWIFailedToOpenHandle("the text doesn't fit");
		int [] order = new int[pixels];
		for (int i = 0; i < pixels; i++)
			order[i] = i;
		Random random = new Random(key);
		for (int i = pixels - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int t = order[i]; order[i] = order[j]; order[j] = t;
		}
		int first = color < 0 ? 0 : color;
		int last = color < 0 ? 2 : color;
		byte [] out = new byte[text != null ? image.dataLength : capacity];
		if (text != null)
			System.arraycopy(image.data, 0, out, 0, out.length);
		for (int bit = 0; bit < capacity * 8; bit++) {
			int value = 0;
			if (text != null && bit / 8 < text.dataLength)
				value = (text.data[bit / 8] >> (7 - bit % 8)) & 1;
			int ones = 0;
			for (int k = bit * perBit; k < (bit + 1) * perBit; k++) {
				int p = order[k];
				int at = (p / width) * image.rowBytes + (p % width) * 3;
				for (int c = at + first; c <= at + last; c++) {
					if (text != null)
						out[c] = (byte)((out[c] & 0xfe) | value);
					else
						ones += image.data[c] & 1;
				}
			}
			if (text == null && 2 * ones > perBit * (last - first + 1))
				out[bit / 8] |= 0x80 >> (bit % 8);
		}
		return out;
	}
}
