// Stand-in for the IBM Digital Library watermarking interface (DLWI), a native
// library that can't be had: thrown when read() was called before a successful open().
public class DLWIInvalidHandle extends Exception {
	public DLWIInvalidHandle(String s) {
		super(s);
	}
}
