// Stand-in for the IBM Digital Library watermarking interface (DLWI), a native
// library that can't be had: thrown when the environment could not be set up.
public class DLWIFailedToInitEnv extends Exception {
	public DLWIFailedToInitEnv(String s) {
		super(s);
	}
}
