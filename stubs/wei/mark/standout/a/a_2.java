// Part of a small working replacement for the StandOut floating window library, written here from
// the app's calls under the short names it uses. Not the library itself.
package wei.mark.standout.a;

/** Window flags, distinct bits. The app sets them; this replacement honours none. */
public class a_2 {
    public static final int a = 1;
    public static final int f = 1 << 5;
    public static final int g = 1 << 6;
    public static final int i = 1 << 8;
    public static final int j = 1 << 9;
    public static final int l = 1 << 11;
    public static final int n = 1 << 13;
    public static final int r = 1 << 17;
}
