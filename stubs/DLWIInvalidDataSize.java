// Stand-in for the IBM Digital Library watermarking interface (DLWI), a native
// library that can't be had: thrown when a memory block holds fewer bytes than its rows need.
public class DLWIInvalidDataSize extends Exception {
	public DLWIInvalidDataSize(String s) {
		super(s);
	}
}
