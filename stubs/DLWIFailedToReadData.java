// Stand-in for the IBM Digital Library watermarking interface (DLWI), a native
// library that can't be had: thrown when read() could not fill the length asked for.
public class DLWIFailedToReadData extends Exception {
	public DLWIFailedToReadData(String s) {
		super(s);
	}
}
