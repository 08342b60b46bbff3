package unnamed;

/** A source of values read by index; IntSource, through WidgetPainter, is one. */
public interface Collection2 {
}
