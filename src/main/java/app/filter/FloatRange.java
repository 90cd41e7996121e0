/*
 * Holds two float ends of an interval; span returns max minus min.
 */
package app.filter;

public class FloatRange {
  public float min;
  public float max;

  public FloatRange(float min, float max) {
    this.min = min;
    this.max = max;
  }

  public float span() {
    return max - min;
  }
}
