/*
 * Prepares a rectangular patch of ground tiles on the scene's first plane. fillTileEdges visits
 * every tile from (startX, startY) to (startX + sizeX, startY + sizeY) inclusive and sets its
 * entry in RowSpan.tileFlags to 127. On the patch border it also overwrites the tile's height with
 * that of the neighbour just outside. Left and right copies run before top and bottom ones, so at
 * a corner the vertical neighbour's height is the one kept. The check byte must be above 64, or
 * the call throws IllegalStateException or returns early, and any RuntimeException is rethrown
 * through ClientScript.wrapException.
 */
package unnamed;

public final class TileEdgeFixer {
	final Object owner;
	int id;
	public static final int MAX_TIER = 11;
	static final int DEFAULT_LEVEL = 25;

	// Marks the tiles of the area and copies the heights of the neighbouring tiles onto its border.
	static final void fillTileEdges(Scene sequence, int startX, int startY, int sizeX, int sizeY, byte check) {
		try {
			int[][][] planes = sequence.heights;
			// The right and bottom copies read tileX + 1 and tileY + 1, so they are bounded by
			// limits derived from the scene's size fields and not only by the height array.
			int maxX = 1118763905 * sequence.sizeX - 1;
			int maxY = sequence.sizeY * -1221502571 - 1;

			// Both loops include their end value: startY 10 with sizeY 2 visits rows 10, 11 and
			// 12.
			for(int tileY = startY; startY + sizeY >= tileY; ++tileY) {
				if(check <= 64) {
					throw new IllegalStateException();
				}

				for(int tileX = startX; startX + sizeX >= tileX; ++tileX) {
					if(check <= 64) {
						throw new IllegalStateException();
					}

					if(tileX >= 0) {
						if(check <= 64) {
							throw new IllegalStateException();
						}

						if(tileX < planes[0].length - 1) {
							if(check <= 64) {
								throw new IllegalStateException();
							}

							if(tileY >= 0) {
								if(check <= 64) {
									return;
								}

								if(tileY < planes[0][0].length - 1) {
									if(check <= 64) {
										throw new IllegalStateException();
									}

									RowSpan.tileFlags[0][tileX][tileY] = 127;
									if(tileX == startX) {
										if(check <= 64) {
											throw new IllegalStateException();
										}

										if(tileX > 0) {
											if(check <= 64) {
												throw new IllegalStateException();
											}

											planes[0][tileX][tileY] = planes[0][tileX - 1][tileY];
										}
									}

									if(startX + sizeX == tileX) {
										if(check <= 64) {
											return;
										}

										if(tileX < maxX) {
											if(check <= 64) {
												return;
											}

											planes[0][tileX][tileY] = planes[0][tileX + 1][tileY];
										}
									}

									if(startY == tileY) {
										if(check <= 64) {
											throw new IllegalStateException();
										}

										if(tileY > 0) {
											if(check <= 64) {
												throw new IllegalStateException();
											}

											planes[0][tileX][tileY] = planes[0][tileX][tileY - 1];
										}
									}

									if(startY + sizeY == tileY) {
										if(check <= 64) {
											throw new IllegalStateException();
										}

										if(tileY < maxY) {
											if(check <= 64) {
												throw new IllegalStateException();
											}

											planes[0][tileX][tileY] = planes[0][tileX][tileY + 1];
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ClientScript.wrapException(e, "rs.au(" + ')');
		}
	}

	TileEdgeFixer(Object owner, int id) {
		this.owner = owner;
		this.id = id * 638175855;
	}

}
