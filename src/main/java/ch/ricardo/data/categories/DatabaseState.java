package ch.ricardo.data.categories;

/**
 * DatabaseState to represent the current state of the categories
 */
public enum DatabaseState {
  /** nothing have been downloaded and persisted in the database. */
  INIT,
  /** Database is being updated.*/
  UPDATE,
  /** New data has been persisted in the database. */
  READY;
}
