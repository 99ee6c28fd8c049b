// Stand-in for the IBM Digital Library watermarking interface (DLWI), a native
// library that can't be had: thrown when open() could not start the method asked for.
public class DLWIFailedToOpenHandle extends Exception {
	public DLWIFailedToOpenHandle(String s) {
		super(s);
	}
}
