/*
 * Declares the contract of a loader that maps a model to its data.
 */
package android;

/**
 * Turns a model into a {@link Result} that loads its data.
 */
public interface DataLoader<Model, Data> {

  /**
   * What a loader builds for one model.
   */
  class Result<Data> {
  }

  Result<Data> buildLoadData(Model model, int width, int height, LoadOptions options);

  /**
   * Lets a caller skip a loader that cannot take the model.
   */
  boolean canHandle(Model model);
}
