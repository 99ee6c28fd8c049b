// Stand-in for the IBM Digital Library watermarking interface (DLWI), a native
// library that can't be had: thrown when the environment could not be set up,
// which the stand-in, needing none, never does.
public class DLWIFailedToInitEnv extends Exception {
}
