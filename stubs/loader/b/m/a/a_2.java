// Stand-in for an unidentified obfuscated library class (b.m.a.a_2) that TeachingContentBinder and
// LessonDetailItemRenderer create as a "loader" and stop with a() before pausing a video. Nothing is
// ever handed to it to load, so stopping it has nothing to stop.
package b.m.a;

public class a_2 {
    public void a() {
    }
}
