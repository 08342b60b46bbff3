/*
 * Holds a gamma helper for packed colours and the per-frame painter of the login screen and its
 * world list. renderFrame reads shared static state (LoginScreen, client, Widget2, GlobalState and
 * several sprite holders) and draws one of two things. When LoginScreen.worldListOpen is set it
 * draws the world-select grid. Otherwise it draws the login backdrop, then the panel picked by
 * client.gameState and LoginScreen.loginIndex, then the flames and corner buttons. Some sprite
 * groups are loaded inside the painter on the first frame that finds them null, so the painter
 * also fills part of that shared state. At many points the painter returns early when its check
 * argument equals -408752189, and the rest of the frame is then left undrawn.
 */
package unnamed;

public class ColorUtils {
    /**
     * Equals 3 × 365 × 86,400 seconds, so leap days are not counted.
     */
    public static final long THREE_YEARS_IN_SECONDS = 94608000L;

    /**
     * Releases the entry's payload by setting its data field to null.
     */
    public static void releaseBuffer(CacheEntry2 entry) {
        if (entry == null) {
            entry.close();
        }
        entry.data = null;
    }

    /**
     * The constructor always throws Error, so no ColorUtils object can be built and every member
     * is used statically.
     */
    ColorUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Applies the power curve channel**gamma to red, green and blue on a 0..1 scale and returns
     * the colour with a fully opaque top byte. The incoming top byte is ignored. A gamma above 1
     * darkens and a gamma below 1 brightens, because every normalised channel is below 1.
     */
    public static int gammaAdjust(int abgr, double gamma) {
        // The alpha byte is fixed at 0xFF whatever the input held, so the result is always opaque.
        final int a = 0xFF;
        // Channels are read from bits 16-23, 8-15 and 0-7. The & 0xFF mask discards the sign bits
        // that >> copies in when the top byte is set.
        final int r1 = abgr >> 16 & 0xFF;
        final int g1 = abgr >> 8 & 0xFF;
        final int b1 = abgr & 0xFF;
        // Dividing by 256 rather than 255 keeps every normalised value below 1, for example 255 /
        // 256 = 0.99609. With a positive gamma the power therefore stays below 1 as well.
        final double normR = (double) r1 / 256.0D;
        final double normG = (double) g1 / 256.0D;
        final double normB = (double) b1 / 256.0D;
        final double r2 = Math.pow(normR, gamma);
        final double g2 = Math.pow(normG, gamma);
        final double b2 = Math.pow(normB, gamma);
        // The cast truncates toward zero. Channel 128 with gamma 2 gives 0.5² × 256 = 64. With
        // gamma 0.5 it gives 0.7071 × 256 = 181.02, which becomes 181.
        final int corrR = (int) (r2 * 256.0D);
        final int corrG = (int) (g2 * 256.0D);
        final int corrB = (int) (b2 * 256.0D);
        // Adding the shifted parts gives the same result as OR-ing them while each channel stays
        // within 0..255, which holds for any positive gamma. 0xFF << 24 makes the int negative,
        // and that is expected for an opaque packed colour.
        return (a << 24) + (corrR << 16) + (corrG << 8) + corrB;
    }

    /**
     * Paints one frame into a 765-pixel-wide area centred on the canvas. mainFont carries titles,
     * labels and button text. smallFont carries legends, populations, tooltips and footers.
     * plainFont is used by a few panels for body lines and button text. When check is -408752189,
     * the method returns at whichever test it reaches first.
     */
    static void renderFrame(FontRenderer mainFont, FontRenderer smallFont, FontRenderer plainFont, int check) {
        // Centres the 765-pixel frame on the canvas: the canvas width used at the right-arrow step
        // below, minus 765, is halved to give the left margin. For a 1005-pixel canvas the margin
        // is 120. Every later x is measured from LoginScreen.offsetX * 1389049225.
        LoginScreen.offsetX = -5254983 * ((107929487 * client.canvasWidth - 765) / 2);
        // Folded arithmetic: boxX = offsetX + 202 and instanceCounter = boxX + 180, written straight in the stored units.
        LoginScreen.boxX = LoginScreen.offsetX * -1690707833 + 659081942;
        AnimationState.instanceCounter = 214893540 + 1384845363 * LoginScreen.boxX;
        // The world list replaces the whole login screen; this branch ends with its own return, so
        // nothing from the login path is drawn on top.
        if (LoginScreen.worldListOpen) {
            // This test comes before any sprite loading, so that check value also leaves the lazy
            // loads below undone.
            if (check == -408752189) {
                return;
            }

            // Each sprite group is loaded the first time a frame finds it null. A load that yields
            // null is tried again on the next frame. Until a group is present, the drawing that
            // depends on it is skipped.
            if (null == Identifiable.sprites) {
                if (check == -408752189) {
                    return;
                }

                Identifiable.sprites = ResultKind.loadGroups(OptionData.sprites, "sl_back", "", 90891846);
            }

            // Flag sprites are indexed by entry.location, plus 8 for selected entries, so the
            // group needs at least location + 9 entries.
            if (null == DataReader.flagSprites) {
                DataReader.flagSprites = RegionLoader2.loadEntries(OptionData.sprites, "sl_flags", "", (byte) 1);
            }

            // The arrow group feeds the sort headers below and must hold four sprites: 0 and 1
            // unlit, 2 and 3 lit.
            if (null == TaskDrainer.workers) {
                TaskDrainer.workers = RegionLoader2.loadEntries(OptionData.sprites, "sl_arrows", "", (byte) 1);
            }

            // Star sprites 1 and 0 form a two-row legend, at y 1 and y 12, next to the title box.
            if (null == PlayerList.renderables) {
                PlayerList.renderables = RegionLoader2.loadEntries(OptionData.sprites, "sl_stars", "", (byte) 1);
            }

            // The left and right scroll arrows are single sprites. They are drawn only when the
            // grid can scroll in their direction.
            if (null == ItemMenuHandler.leftArrow) {
                ItemMenuHandler.leftArrow = ClanChannelImpl.loadClanInfo(OptionData.sprites, "leftarrow", "", -860354333);
            }

            if (null == Vector3.cacheHolder) {
                Vector3.cacheHolder = ClanChannelImpl.loadClanInfo(OptionData.sprites, "rightarrow", "", -860354333);
            }

            // Blacks out the 765×480 body under the 23-pixel header strip that the two gradients
            // fill.
            Graphics2.fillRect(LoginScreen.offsetX * 1389049225, 23, 765, 480, 0);
            // The header is split into a 125-pixel title box and a 640-pixel remainder, which
            // together span the 765-pixel frame.
            Graphics2.fillGradient(LoginScreen.offsetX * 1389049225, 0, 125, 23, 12425273, 9135624);
            Graphics2.fillGradient(LoginScreen.offsetX * 1389049225 + 125, 0, 640, 23, 5197647, 2697513);
            // The title is centred at x 62, the middle of the 125-pixel title box.
            mainFont.drawCentered(ActionConstants.worldListTitle, LoginScreen.offsetX * 1389049225 + 62, 15, 0, -1);
            if (null != PlayerList.renderables) {
                PlayerList.renderables[1].draw(LoginScreen.offsetX * 1389049225 + 140, 1);
                // Legend text starts 12 pixels right of the star sprites, at baselines 10 and 21
                // to match the sprites at y 1 and y 12.
                smallFont.draw(ActionConstants.starLegendTop, LoginScreen.offsetX * 1389049225 + 140 + 12, 10, 16777215, -1);
                PlayerList.renderables[0].draw(LoginScreen.offsetX * 1389049225 + 140, 12);
                smallFont.draw(ActionConstants.starLegendBottom, LoginScreen.offsetX * 1389049225 + 140 + 12, 21, 16777215, -1);
            }

            // Each of the four sort columns gets an arrow pair, entries 0 and 1 unlit and entries
            // 2 and 3 lit. Only the column whose index matches column[0] lights one arrow, and
            // ascending[0] (0 or 1) picks which one. The group therefore needs at least four
            // sprites.
            if (null != TaskDrainer.workers) {
                // The four sort headers start at frame x 280, 390, 500 and 610. In each, the arrow
                // pair sits at x and x + 15 and the label at x + 32.
                int partnerX = LoginScreen.offsetX * 1389049225 + 140 + 140;
                if (0 == Widget2.column[0] && 0 == Widget2.ascending[0]) {
                    if (check == -408752189) {
                        return;
                    }

                    TaskDrainer.workers[2].draw(partnerX, 4);
                } else {
                    TaskDrainer.workers[0].draw(partnerX, 4);
                }

                if (0 == Widget2.column[0]) {
                    if (check == -408752189) {
                        return;
                    }

                    if (1 == Widget2.ascending[0]) {
                        TaskDrainer.workers[3].draw(partnerX + 15, 4);
                    } else {
                        TaskDrainer.workers[1].draw(partnerX + 15, 4);
                    }
                } else {
                    TaskDrainer.workers[1].draw(partnerX + 15, 4);
                }

                mainFont.draw(ActionConstants.firstSortLabel, partnerX + 30 + 2, 17, 16777215, -1);
                int clanX = 250 + 140 + LoginScreen.offsetX * 1389049225;
                if (1 == Widget2.column[0] && 0 == Widget2.ascending[0]) {
                    TaskDrainer.workers[2].draw(clanX, 4);
                } else {
                    TaskDrainer.workers[0].draw(clanX, 4);
                }

                if (1 == Widget2.column[0] && 1 == Widget2.ascending[0]) {
                    TaskDrainer.workers[3].draw(clanX + 15, 4);
                } else {
                    TaskDrainer.workers[1].draw(clanX + 15, 4);
                }

                mainFont.draw(ActionConstants.secondSortLabel, clanX + 32, 17, 16777215, -1);
                int statsX = 360 + 140 + LoginScreen.offsetX * 1389049225;
                if (2 == Widget2.column[0] && 0 == Widget2.ascending[0]) {
                    if (check == -408752189) {
                        return;
                    }

                    TaskDrainer.workers[2].draw(statsX, 4);
                } else {
                    TaskDrainer.workers[0].draw(statsX, 4);
                }

                if (2 == Widget2.column[0] && 1 == Widget2.ascending[0]) {
                    TaskDrainer.workers[3].draw(statsX + 15, 4);
                } else {
                    TaskDrainer.workers[1].draw(statsX + 15, 4);
                }

                mainFont.draw(ActionConstants.thirdSortLabel, statsX + 32, 17, 16777215, -1);
                int actionsX = 470 + 140 + LoginScreen.offsetX * 1389049225;
                if (3 == Widget2.column[0] && 0 == Widget2.ascending[0]) {
                    TaskDrainer.workers[2].draw(actionsX, 4);
                } else {
                    TaskDrainer.workers[0].draw(actionsX, 4);
                }

                if (3 == Widget2.column[0] && 1 == Widget2.ascending[0]) {
                    TaskDrainer.workers[3].draw(actionsX + 15, 4);
                } else {
                    TaskDrainer.workers[1].draw(actionsX + 15, 4);
                }

                mainFont.draw(ActionConstants.fourthSortLabel, actionsX + 32, 17, 16777215, -1);
            }

            // The cancel box is 50×16 at frame x 708. Its label is centred 25 pixels in, at x 733.
            Graphics2.fillRect(568 + 140 + LoginScreen.offsetX * 1389049225, 4, 50, 16, 0);
            smallFont.drawCentered(ActionConstants.cancelText, 708 + LoginScreen.offsetX * 1389049225 + 25, 16, 16777215, -1);
            // Reset on every frame before the grid is drawn, so it holds an entry index only when
            // this frame finds the cursor over a hoverable cell.
            LoginScreen.hoveredIndex = 113696007;
            // The whole grid, scroll arrows and tooltip depend on the cell-background group being
            // loaded.
            if (null != Identifiable.sprites) {
                int cellWidth = 88;
                int cellHeight = 19;
                // Starts from the most cells that fit: 765 / 89 − 1 = 7 columns and 480 / 20 = 24
                // rows, each cell counted with a one-pixel gap.
                int columns = 765 / (cellWidth + 1) - 1;
                int rows = 480 / (1 + cellHeight);
                int previousRows;
                int previousColumns;
                // shrink the grid until it has no spare rows or columns left
                do {
                    // One pass drops at most one column and two rows while the entries still fit.
                    // The product Widget2.total * 1052883307 is the entry count and bounds the
                    // drawing loop below as well. With 50 entries, the 7×24 grid becomes 6×22,
                    // then 5×20, 4×18 and 3×17. The next pass changes nothing, because 2×17 and
                    // 3×16 are both under 50, so 51 cells remain.
                    previousRows = rows;
                    previousColumns = columns;
                    if ((columns - 1) * rows >= Widget2.total * 1052883307) {
                        if (check == -408752189) {
                            return;
                        }

                        --columns;
                    }

                    if (columns * (rows - 1) >= 1052883307 * Widget2.total) {
                        --rows;
                    }

                    if (columns * (rows - 1) >= 1052883307 * Widget2.total) {
                        --rows;
                    }
                } while (previousRows != rows || columns != previousColumns);

                // The horizontal gap spreads the spare width over columns + 1 gaps and is capped
                // at 5. For 3 columns, (765 − 264) / 4 = 125, which is capped to 5.
                int cellPadding = (765 - cellWidth * columns) / (1 + columns);
                if (cellPadding > 5) {
                    cellPadding = 5;
                }

                // The vertical gap is worked out the same way over rows + 1 gaps and capped at 5.
                // For 17 rows, (480 − 323) / 18 = 8, which is capped to 5.
                int rowSpacing = (480 - cellHeight * rows) / (rows + 1);
                if (rowSpacing > 5) {
                    if (check == -408752189) {
                        return;
                    }

                    rowSpacing = 5;
                }

                // Centres the block of cells, with gaps only between cells. For 3×17 this gives x
                // = (765 − 264 − 10) / 2 = 245 and y = (480 − 323 − 80) / 2 = 38.
                int xPosition = (765 - cellWidth * columns - cellPadding * (columns - 1)) / 2;
                int yPosition = (480 - cellHeight * rows - rowSpacing * (rows - 1)) / 2;
                // The scroll limit is the number of columns the entries need, the ceiling of total
                // / rows, minus the visible columns. 50 entries in 17 rows need 3 columns, so 3
                // visible columns leave a limit of 0 and no arrows.
                LoginScreen.scrollMax = ((1052883307 * Widget2.total + rows - 1) / rows - columns) * -1569270469;
                // The left arrow appears only when scrolled past column 0. It sits 8 pixels from
                // the left edge and is centred on half of 2099695683 * SwapSongTask.lastSwapCount,
                // the height also used for the clip near the end.
                if (null != ItemMenuHandler.leftArrow && LoginScreen.scrollOffset * -1913450351 > 0) {
                    ItemMenuHandler.leftArrow.draw(8, 2099695683 * SwapSongTask.lastSwapCount / 2 - ItemMenuHandler.leftArrow.height / 2);
                }

                if (null != Vector3.cacheHolder) {
                    if (check == -408752189) {
                        return;
                    }

                    // The right arrow appears only while the offset is below the scroll limit. It
                    // is placed 8 pixels inside the canvas right edge, not the frame edge.
                    if (LoginScreen.scrollOffset * -1913450351 < LoginScreen.scrollMax * 1430076403) {
                        Vector3.cacheHolder.draw(107929487 * client.canvasWidth - Vector3.cacheHolder.width - 8, 2099695683 * SwapSongTask.lastSwapCount / 2 - Vector3.cacheHolder.height / 2);
                    }
                }

                // Cells start 23 pixels down, below the header strip.
                int ty = yPosition + 23;
                int tx = xPosition + LoginScreen.offsetX * 1389049225;
                int rowInColumn = 0;
                int hovering = 0;
                // Entries fill the grid column by column. The first visible column is the scroll
                // offset, so its first entry is offset × rows; with 17 rows and offset 2 that is
                // entry 34.
                int column = LoginScreen.scrollOffset * -1913450351;
                int index = column * rows;

                // Drawing stops at the last entry or once as many columns as the grid has have
                // been filled past the scroll offset, whichever comes first.
                while (index < 1052883307 * Widget2.total && column - -1913450351 * LoginScreen.scrollOffset < columns) {
                    // SceneData.codecs must hold at least the counted number of entries, in
                    // display order.
                    Widget2 entry = SceneData.codecs[index];
                    int hoverable = 1;
                    String populationText = Integer.toString(604347655 * entry.population);
                    // A population of −1 shows the offline text, and one above 1980 shows the full
                    // text. Both make the cell non-hoverable, so no highlight or tooltip appears
                    // for it.
                    if (-1 == entry.population * 604347655) {
                        if (check == -408752189) {
                            return;
                        }

                        populationText = ActionConstants.offlineText;
                        hoverable = 0;
                    } else if (604347655 * entry.population > 1980) {
                        if (check == -408752189) {
                            return;
                        }

                        populationText = ActionConstants.fullWorldText;
                        hoverable = 0;
                    }

                    // The first flag that matches in this chain picks the icon pair, and
                    // isSelected picks the second sprite of the pair. An entry with no matching
                    // flag falls back to KIND_ZERO or KIND_ONE below.
                    Interpolation iconVariant = null;
                    int textColor = 0;
                    if (entry.hasFlag4(1246777390)) {
                        if (entry.isSelected(246613437)) {
                            if (check == -408752189) {
                                return;
                            }

                            iconVariant = Interpolation.KIND_SEVEN;
                        } else {
                            iconVariant = Interpolation.KIND_SIX;
                        }
                    } else if (Widget2.hasFlag134217728(entry, -264302643)) {
                        iconVariant = entry.isSelected(-518353354) ? Interpolation.KIND_FIFTEEN : Interpolation.KIND_FOURTEEN;
                    } else if (entry.hasFlag536870912(-436978703)) {
                        // Only this flag changes the id text colour, from 0 to 16711680.
                        textColor = 16711680;
                        iconVariant = entry.isSelected(942099819) ? Interpolation.KIND_FIVE : Interpolation.KIND_FOUR;
                    } else if (entry.hasFlag1073741824(-549315627)) {
                        if (check == -408752189) {
                            return;
                        }

                        iconVariant = entry.isSelected(174960046) ? Interpolation.KIND_NINE : Interpolation.KIND_EIGHT;
                    } else if (entry.hasFlag2(594723083)) {
                        iconVariant = entry.isSelected(-435443455) ? Interpolation.KIND_THREE : Interpolation.KIND_TWO;
                    } else if (entry.hasFlag256((byte) 0)) {
                        iconVariant = entry.isSelected(870040479) ? Interpolation.KIND_ELEVEN : Interpolation.KIND_TEN;
                    } else if (Widget2.hasFlag65536(entry, (byte) 84)) {
                        iconVariant = entry.isSelected(-111219673) ? Interpolation.KIND_THIRTEEN : Interpolation.KIND_TWELVE;
                    }

                    if (null != iconVariant) {
                        if (check == -408752189) {
                            return;
                        }

                        // A chosen variant whose sprite index is beyond the loaded group falls
                        // back to the plain pair, so a short group never indexes out of range
                        // here.
                        if (247736493 * iconVariant.value >= Identifiable.sprites.length) {
                            iconVariant = entry.isSelected(404028774) ? Interpolation.KIND_ONE : Interpolation.KIND_ZERO;
                        }
                    } else {
                        iconVariant = entry.isSelected(404028774) ? Interpolation.KIND_ONE : Interpolation.KIND_ZERO;
                    }

                    // The hit test is half-open: a cell covers x from tx to tx + 87 and y from ty
                    // to ty + 18, so adjacent cells never both match.
                    if (659927215 * GlobalState.mouseX >= tx && -95840837 * GlobalState.mouseY >= ty && 659927215 * GlobalState.mouseX < cellWidth + tx) {
                        if (check == -408752189) {
                            return;
                        }

                        if (-95840837 * GlobalState.mouseY < cellHeight + ty && hoverable != 0) {
                            // Stores the hovered entry index in the same units it is read back
                            // with when the tooltip is drawn.
                            LoginScreen.hoveredIndex = -113696007 * index;
                            // The hovered cell is drawn shaded (128, 16777215) instead of plain,
                            // and the hovering flag turns on the tooltip after the loop.
                            Identifiable.sprites[247736493 * iconVariant.value].drawShaded(tx, ty, 128, 16777215);
                            hovering = 1;
                        } else {
                            Identifiable.sprites[iconVariant.value * 247736493].drawPlain(tx, ty);
                        }
                    } else {
                        Identifiable.sprites[iconVariant.value * 247736493].drawPlain(tx, ty);
                    }

                    if (null != DataReader.flagSprites) {
                        // The flag sprite sits 29 pixels into the cell. Selected entries use the
                        // second bank of eight flag sprites.
                        DataReader.flagSprites[(entry.isSelected(1241755181) ? 8 : 0) + -1097775933 * entry.location].draw(tx + 29, ty);
                    }

                    // The id is centred 15 pixels into the cell and the population 60 pixels in,
                    // both on a baseline 5 below the cell's middle.
                    mainFont.drawCentered(Integer.toString(-590058237 * entry.id), 15 + tx, 5 + (cellHeight / 2 + ty), textColor, -1);
                    smallFont.drawCentered(populationText, tx + 60, 5 + (cellHeight / 2 + ty), 268435455, -1);
                    // After the last row of a column, y returns to the top and x moves one cell
                    // width plus padding to the right.
                    ty += rowSpacing + cellHeight;
                    ++rowInColumn;
                    if (rowInColumn >= rows) {
                        ty = 23 + yPosition;
                        tx += cellWidth + cellPadding;
                        rowInColumn = 0;
                        ++column;
                    }

                    ++index;
                }

                if (0 != hovering) {
                    // The tooltip is as wide as the hovered entry's activity text plus 6 pixels,
                    // as tall as a line plus 8, and centred on the cursor.
                    int tooltipWidth = smallFont.stringWidth(SceneData.codecs[LoginScreen.hoveredIndex * -2070413495].activity) + 6;
                    int tooltipHeight = 8 + smallFont.lineHeight;
                    int tooltipY = 25 + -95840837 * GlobalState.mouseY;
                    // The tooltip normally sits 25 pixels below the cursor. If it would cross y
                    // 480 it moves to 25 pixels above the cursor instead.
                    if (tooltipHeight + tooltipY > 480) {
                        tooltipY = -95840837 * GlobalState.mouseY - 25 - tooltipHeight;
                    }

                    Graphics2.fillRect(659927215 * GlobalState.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
                    Graphics2.drawRect(659927215 * GlobalState.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
                    smallFont.drawCentered(SceneData.codecs[-2070413495 * LoginScreen.hoveredIndex].activity, 659927215 * GlobalState.mouseX, tooltipY + smallFont.lineHeight + 4, 0, -1);
                }
            }
            return;
        }

        // The backdrop is two halves at frame x 0 and 382, with SpriteMath.sharedBuffer centred on
        // x 382 at y 18.
        ArchiveCache.spriteLoader.drawAt(1389049225 * LoginScreen.offsetX, 0);
        ClanMemberSerializer.sprite.drawAt(382 + 1389049225 * LoginScreen.offsetX, 0);
        SpriteMath.sharedBuffer.draw(382 + LoginScreen.offsetX * 1389049225 - SpriteMath.sharedBuffer.width / 2, 18);
        loadingScreen:
        {
            // The progress panel is drawn only in game states 0 and 5. Any other state leaves the
            // block early.
            if (client.gameState * 1764426343 != 0) {
                if (check == -408752189) {
                    return;
                }

                if (client.gameState * 1764426343 != 5) {
                    break loadingScreen;
                }
            }

            // The whole loading panel is raised 20 pixels from its base positions.
            int offset = 20;
            mainFont.drawCentered(ActionConstants.loadingTitle, 180 + 1501746543 * LoginScreen.boxX, 245 - offset, 16777215, -1);
            int barY = 253 - offset;
            // Draws an outer 304×34 frame and a 302×32 inner outline. The 300-pixel interior then
            // gets a filled part of progress pixels and a black remainder, so progress is expected
            // in 0..300; a progress of 150 fills the left half.
            Graphics2.drawRect(180 + LoginScreen.boxX * 1501746543 - 152, barY, 304, 34, 9179409);
            Graphics2.drawRect(180 + LoginScreen.boxX * 1501746543 - 151, barY + 1, 302, 32, 0);
            Graphics2.fillRect(180 + LoginScreen.boxX * 1501746543 - 150, barY + 2, LoginScreen.progress * 1560723705, 30, 9179409);
            Graphics2.fillRect(180 + LoginScreen.boxX * 1501746543 - 150 + LoginScreen.progress * 1560723705, barY + 2, 300 - LoginScreen.progress * 1560723705, 30, 0);
            mainFont.drawCentered(LoginScreen.statusText, 180 + 1501746543 * LoginScreen.boxX, 276 - offset, 16777215, -1);
        }

        // Game state 20 shows the logo and the three response lines, then the credentials unless
        // loginIndex is 4 or 10.
        if (20 == 1764426343 * client.gameState) {
            if (check == -408752189) {
                return;
            }

            LoginScreen.logoSprite.draw(180 + LoginScreen.boxX * 1501746543 - LoginScreen.logoSprite.width / 2, 271 - LoginScreen.logoSprite.height / 2);
            int tp = 201;
            mainFont.drawCentered(LoginScreen.response1, 180 + 1501746543 * LoginScreen.boxX, tp, 16776960, 0);
            tp += 15;
            mainFont.drawCentered(LoginScreen.response2, 180 + LoginScreen.boxX * 1501746543, tp, 16776960, 0);
            tp += 15;
            mainFont.drawCentered(LoginScreen.response3, 180 + 1501746543 * LoginScreen.boxX, tp, 16776960, 0);
            tp += 15;
            tp += 7;
            if (1154302603 * LoginScreen.loginIndex != 4) {
                if (check == -408752189) {
                    return;
                }

                if (10 != 1154302603 * LoginScreen.loginIndex) {
                    mainFont.draw(ActionConstants.usernameLabel, 180 + 1501746543 * LoginScreen.boxX - 110, tp, 16777215, 0);
                    int maxWidth = 200;
                    String text = MaskedText.maskText((byte) 39);

                    // The username is cut from its end, one character per pass, until it fits in
                    // 200 pixels.
                    while (mainFont.stringWidth(text) > maxWidth) {
                        if (check == -408752189) {
                            return;
                        }

                        text = text.substring(0, text.length() - 1);
                    }

                    text = Canvas2.toDisplay(text);
                    mainFont.draw(text, 1501746543 * LoginScreen.boxX + 180 - 70, tp, 16777215, 0);
                    tp += 15;
                    // The password is never drawn, only one asterisk per character. Cutting from
                    // the front keeps the most recent characters visible once the mask passes 200
                    // pixels.
                    int length = LoginScreen.password.length();
                    char[] chars = new char[length];
                    int i = 0;
                    while (i < length) {
                        chars[i] = '*';
                        ++i;
                    }

                    String pw = new String(chars);

                    while (mainFont.stringWidth(pw) > maxWidth) {
                        pw = pw.substring(1);
                    }

                    mainFont.draw(ActionConstants.passwordLabel + pw, 180 + LoginScreen.boxX * 1501746543 - 108, tp, 16777215, 0);
                    tp += 15;
                }
            }
        }

        loginForms:
        {
            // The login forms are drawn only in game states 10, 11 and 50. A loginIndex value not
            // listed below draws just the logo.
            if (10 != 1764426343 * client.gameState && 11 != client.gameState * 1764426343) {
                if (check == -408752189) {
                    return;
                }

                if (50 != 1764426343 * client.gameState) {
                    break loginForms;
                }
            }

            // The logo is placed at the panel's left x, boxX, not centred like the text.
            LoginScreen.logoSprite.draw(1501746543 * LoginScreen.boxX, 171);
            if (LoginScreen.loginIndex * 1154302603 == 0) {
                int textY = 251;
                mainFont.drawCentered(ActionConstants.loginHeader, 180 + LoginScreen.boxX * 1501746543, textY, 16776960, 0);
                textY += 30;
                int buttonX = 180 + 1501746543 * LoginScreen.boxX - 80;
                int buttonY = 291;
                // Each button sprite is drawn at (x − 73, y − 20), and its label is centred on x
                // at y + 5, so x and y give the button's centre and the label's baseline.
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                // drawLines wraps the choice text into the 144×40 button area.
                mainFont.drawLines(ActionConstants.leftChoiceText, buttonX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                buttonX = 180 + 1501746543 * LoginScreen.boxX + 80;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawLines(ActionConstants.rightChoiceText, buttonX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
            } else if (1154302603 * LoginScreen.loginIndex == 1) {
                if (check == -408752189) {
                    return;
                }

                mainFont.drawCentered(LoginScreen.response0, 180 + 1501746543 * LoginScreen.boxX, 201, 16776960, 0);
                int textY = 236;
                mainFont.drawCentered(LoginScreen.response1, 1501746543 * LoginScreen.boxX + 180, textY, 16777215, 0);
                textY += 15;
                mainFont.drawCentered(LoginScreen.response2, LoginScreen.boxX * 1501746543 + 180, textY, 16777215, 0);
                textY += 15;
                mainFont.drawCentered(LoginScreen.response3, 180 + LoginScreen.boxX * 1501746543, textY, 16777215, 0);
                textY += 15;
                int buttonX = 180 + LoginScreen.boxX * 1501746543 - 80;
                int buttonY = 321;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.confirmText, buttonX, buttonY + 5, 16777215, 0);
                buttonX = 80 + (1501746543 * LoginScreen.boxX + 180);
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.cancelText, buttonX, buttonY + 5, 16777215, 0);
            } else if (2 == 1154302603 * LoginScreen.loginIndex) {
                // This form centres text on AnimationState.instanceCounter * -956220971, the same
                // x that the other forms write as boxX + 180.
                int v = 201;
                mainFont.drawCentered(LoginScreen.response1, AnimationState.instanceCounter * -956220971, v, 16776960, 0);
                v += 15;
                mainFont.drawCentered(LoginScreen.response2, AnimationState.instanceCounter * -956220971, v, 16776960, 0);
                v += 15;
                mainFont.drawCentered(LoginScreen.response3, -956220971 * AnimationState.instanceCounter, v, 16776960, 0);
                v += 15;
                v += 7;
                mainFont.draw(ActionConstants.usernameLabel, AnimationState.instanceCounter * -956220971 - 110, v, 16777215, 0);
                int maxWidth = 200;
                String username = MaskedText.maskText((byte) -86);

                // Unlike state 20, the username here is cut from the front, so the end next to the
                // caret stays visible.
                while (mainFont.stringWidth(username) > maxWidth) {
                    username = username.substring(1);
                }

                username = Canvas2.toDisplay(username);

                boolean usernameFocused;
                if (0 == 1463208947 * LoginScreen.focusedField) {
                    if (check == -408752189) {
                        return;
                    }

                    usernameFocused = true;
                } else {
                    usernameFocused = false;
                }

                String caret;
                // The caret blinks on a 40-cycle period and is shown for the first 20: cycle 45
                // gives 5 (shown), cycle 65 gives 25 (hidden). It appears only in the focused
                // field, 0 for username and 1 for password.
                if (usernameFocused & -1782001115 * client.cycle % 40 < 20) {
                    if (check == -408752189) {
                        return;
                    }

                    caret = SpeedSmoother.colorTag(16776960, (byte) 45) + TextMarkup.PIPE;
                } else {
                    caret = "";
                }

                mainFont.draw(username + caret, AnimationState.instanceCounter * -956220971 - 70, v, 16777215, 0);
                v += 15;
                int totalFields = LoginScreen.password.length();
                char[] maskedChars = new char[totalFields];
                int j = 0;
                while (j < totalFields) {
                    maskedChars[j] = '*';
                    ++j;
                }

                String passwordForm = new String(maskedChars);

                while (mainFont.stringWidth(passwordForm) > maxWidth) {
                    if (check == -408752189) {
                        return;
                    }

                    passwordForm = passwordForm.substring(1);
                }

                mainFont.draw(ActionConstants.passwordLabel + passwordForm + (1 == 1463208947 * LoginScreen.focusedField & -1782001115 * client.cycle % 40 < 20 ? SpeedSmoother.colorTag(16776960, (byte) 121) + TextMarkup.PIPE : ""), AnimationState.instanceCounter * -956220971 - 108, v, 16777215, 0);
                v += 15;
                // The checkbox row sits at y 277, with the first box at centre − 117 and the
                // second at centre + 24. Each label starts 5 pixels after its sprite's width, with
                // its baseline 13 below the sprite's top.
                int optionY = 277;
                int tx = AnimationState.instanceCounter * -956220971 - 117;
                CacheLoader2 checkbox;
                // Picks one of four checkbox sprites from two flags. The second checkbox below
                // makes the same choice with iconCache.isUsernameHidden in place of rememberUsername.
                if (client.rememberUsername) {
                    if (LoginScreen.rememberUsernameHovered) {
                        if (check == -408752189) {
                            return;
                        }

                        checkbox = TileShape.sprite;
                    } else {
                        checkbox = ObjectCacheUtil.checkboxTicked;
                    }
                } else {
                    checkbox = LoginScreen.rememberUsernameHovered ? IntValueEntry.sharedState : SceneCoord.sharedQueue;
                }

                checkbox.draw(tx, optionY);
                tx += 5 + checkbox.width;
                smallFont.draw(ActionConstants.firstOptionLabel, tx, optionY + 13, 16776960, 0);
                tx = AnimationState.instanceCounter * -956220971 + 24;
                checkbox = WorldMapElement.iconCache.isUsernameHidden(1692423526) ? (LoginScreen.hideUsernameHovered ? TileShape.sprite : ObjectCacheUtil.checkboxTicked) : (LoginScreen.hideUsernameHovered ? IntValueEntry.sharedState : SceneCoord.sharedQueue);
                checkbox.draw(tx, optionY);
                tx += 5 + checkbox.width;
                smallFont.draw(ActionConstants.secondOptionLabel, tx, optionY + 13, 16776960, 0);
                optionY += 15;
                int buttonX = -956220971 * AnimationState.instanceCounter - 80;
                int buttonY = 321;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.loginButtonText, buttonX, buttonY + 5, 16777215, 0);
                buttonX = 80 + -956220971 * AnimationState.instanceCounter;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.cancelText, buttonX, buttonY + 5, 16777215, 0);
                v = 357;
                // A messageLinkType of 2 picks the alternate footer text, and any other value
                // picks the standard one.
                switch (LoginScreen.messageLinkType * -1971964937) {
                    case 2:
                        FooterState.label = ActionConstants.altFooterText;
                        break;
                    default:
                        FooterState.label = ActionConstants.footerText;
                        break;
                }

                // Both footer rects use y 357 and height 11. Their widths come from the two footer
                // strings, and their x is the centre on which the label is drawn.
                AltState.hoverRect = new Rect(AnimationState.instanceCounter * -956220971, v, smallFont.stringWidth(FooterState.label), 11);
                ClientPreferences.settingsCache = new Rect(AnimationState.instanceCounter * -956220971, v, smallFont.stringWidth(ActionConstants.secondaryFooterText), 11);
                smallFont.drawCentered(FooterState.label, AnimationState.instanceCounter * -956220971, v, 16777215, 0);
            } else if (1154302603 * LoginScreen.loginIndex == 3) {
                // This panel stacks two buttons vertically at y 276 and 326, both on the centre x,
                // instead of placing them side by side.
                int textY = 201;
                mainFont.drawCentered(ActionConstants.infoTitle, 1501746543 * LoginScreen.boxX + 180, textY, 16776960, 0);
                textY += 20;
                smallFont.drawCentered(ActionConstants.infoLine, LoginScreen.boxX * 1501746543 + 180, textY, 16776960, 0);
                textY += 20;
                smallFont.drawCentered(ActionConstants.infoDetail, LoginScreen.boxX * 1501746543 + 180, textY, 16776960, 0);
                textY += 15;
                int buttonX = LoginScreen.boxX * 1501746543 + 180;
                int buttonY = 276;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                plainFont.drawCentered(ActionConstants.acknowledgeText, buttonX, buttonY + 5, 16777215, 0);
                buttonX = 180 + 1501746543 * LoginScreen.boxX;
                buttonY = 326;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                plainFont.drawCentered(ActionConstants.alternateActionText, buttonX, buttonY + 5, 16777215, 0);
            } else if (4 == 1154302603 * LoginScreen.loginIndex) {
                mainFont.drawCentered(ActionConstants.codeEntryTitle, 180 + 1501746543 * LoginScreen.boxX, 201, 16776960, 0);
                int textY = 236;
                mainFont.drawCentered(LoginScreen.response1, 1501746543 * LoginScreen.boxX + 180, textY, 16777215, 0);
                textY += 15;
                mainFont.drawCentered(LoginScreen.response2, 180 + 1501746543 * LoginScreen.boxX, textY, 16777215, 0);
                textY += 15;
                mainFont.drawCentered(LoginScreen.response3, 180 + LoginScreen.boxX * 1501746543, textY, 16777215, 0);
                textY += 15;
                // The code line starts at centre − 108. Its caret blinks without any focus check,
                // because this panel has one field.
                String codeLabel = ActionConstants.codeLabel;
                // The code is shown only as asterisks, one for each character of
                // LoginScreen.authenticatorInput.
                int len = LoginScreen.authenticatorInput.length();
                char[] maskedCode = new char[len];
                int i = 0;
                while (i < len) {
                    maskedCode[i] = '*';
                    ++i;
                }
                String masked = new String(maskedCode);
                mainFont.draw(codeLabel + masked + (-1782001115 * client.cycle % 40 < 20 ? SpeedSmoother.colorTag(16776960, (byte) 91) + TextMarkup.PIPE : ""), 180 + LoginScreen.boxX * 1501746543 - 108, textY, 16777215, 0);
                // The note is drawn 8 pixels above the code baseline and to the right, starting at
                // centre − 9. The option label then goes 15 below that, 7 below the code line.
                textY -= 8;
                mainFont.draw(ActionConstants.codeNoteText, 180 + LoginScreen.boxX * 1501746543 - 9, textY, 16776960, 0);
                textY += 15;
                mainFont.draw(ActionConstants.codeOptionLabel, LoginScreen.boxX * 1501746543 + 180 - 9, textY, 16776960, 0);
                // The trust checkbox follows the option label's measured width plus 15 pixels, and
                // its top is set one line height above the label's baseline.
                int checkboxX = 1501746543 * LoginScreen.boxX + 180 - 9 + mainFont.stringWidth(ActionConstants.codeOptionLabel) + 15;
                int checkboxY = textY - mainFont.lineHeight;
                // This checkbox has only ticked and unticked sprites, with no hover variant.
                CacheLoader2 checkbox = LoginScreen.trustDevice ? ObjectCacheUtil.checkboxTicked : SceneCoord.sharedQueue;
                checkbox.draw(checkboxX, checkboxY);
                textY += 15;
                int buttonX = LoginScreen.boxX * 1501746543 + 180 - 80;
                int buttonY = 321;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.confirmText, buttonX, buttonY + 5, 16777215, 0);
                buttonX = 80 + (LoginScreen.boxX * 1501746543 + 180);
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.cancelText, buttonX, buttonY + 5, 16777215, 0);
                // The footer baseline is 321 + 36 = 357, the same y used by the footer on the
                // username form.
                smallFont.drawCentered(ActionConstants.footerText, LoginScreen.boxX * 1501746543 + 180, buttonY + 36, 16777215, 0);
            } else if (LoginScreen.loginIndex * 1154302603 == 5) {
                if (check == -408752189) {
                    return;
                }

                mainFont.drawCentered(ActionConstants.recoveryTitle, 1501746543 * LoginScreen.boxX + 180, 201, 16776960, 0);
                int textY = 221;
                plainFont.drawCentered(LoginScreen.response1, 180 + 1501746543 * LoginScreen.boxX, textY, 16776960, 0);
                textY += 15;
                plainFont.drawCentered(LoginScreen.response2, LoginScreen.boxX * 1501746543 + 180, textY, 16776960, 0);
                textY += 15;
                plainFont.drawCentered(LoginScreen.response3, 180 + LoginScreen.boxX * 1501746543, textY, 16776960, 0);
                textY += 15;
                textY += 14;
                mainFont.draw(ActionConstants.recoveryFieldLabel, 1501746543 * LoginScreen.boxX + 180 - 145, textY, 16777215, 0);
                // The recovery field is limited to 174 pixels, starts at centre − 34 and is cut
                // from the front. Its caret always blinks.
                int maxWidth = 174;
                String fieldText = MaskedText.maskText((byte) -61);

                while (mainFont.stringWidth(fieldText) > maxWidth) {
                    if (check == -408752189) {
                        return;
                    }

                    fieldText = fieldText.substring(1);
                }

                fieldText = Canvas2.toDisplay(fieldText) + (-1782001115 * client.cycle % 40 >= 20 ? "" : SpeedSmoother.colorTag(16776960, (byte) 105) + TextMarkup.PIPE);
                mainFont.draw(fieldText, 180 + 1501746543 * LoginScreen.boxX - 34, textY, 16777215, 0);
                textY += 15;
                int buttonX = 180 + 1501746543 * LoginScreen.boxX - 80;
                int buttonY = 321;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.recoverButtonText, buttonX, buttonY + 5, 16777215, 0);
                buttonX = 1501746543 * LoginScreen.boxX + 180 + 80;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.backText, buttonX, buttonY + 5, 16777215, 0);
                // The secondary footer is centred on instanceCounter at y 356.
                smallFont.drawCentered(ActionConstants.secondaryFooterText, AnimationState.instanceCounter * -956220971, 356, 268435455, 0);
            } else if (6 == 1154302603 * LoginScreen.loginIndex) {
                if (check == -408752189) {
                    return;
                }

                int textY = 201;
                mainFont.drawCentered(LoginScreen.response1, 180 + LoginScreen.boxX * 1501746543, textY, 16776960, 0);
                textY += 15;
                mainFont.drawCentered(LoginScreen.response2, LoginScreen.boxX * 1501746543 + 180, textY, 16776960, 0);
                textY += 15;
                mainFont.drawCentered(LoginScreen.response3, 1501746543 * LoginScreen.boxX + 180, textY, 16776960, 0);
                textY += 15;
                int buttonX = 1501746543 * LoginScreen.boxX + 180;
                int buttonY = 321;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.backText, buttonX, buttonY + 5, 16777215, 0);
            } else if (1154302603 * LoginScreen.loginIndex == 7) {
                // When date-of-birth entry is off or already set, this panel shows the same
                // message and buttons as loginIndex 32. Otherwise it draws eight digit boxes.
                if (!client.dobEntryEnabled || client.dobAlreadySet) {
                    int t = 216;
                    mainFont.drawCentered(ActionConstants.messageTitle, 1501746543 * LoginScreen.boxX + 180, t, 16776960, 0);
                    t += 15;
                    plainFont.drawCentered(ActionConstants.messageLine, 180 + LoginScreen.boxX * 1501746543, t, 16776960, 0);
                    t += 15;
                    plainFont.drawCentered(ActionConstants.messageDetail, 1501746543 * LoginScreen.boxX + 180, t, 16776960, 0);
                    t += 15;
                    int buttonX = LoginScreen.boxX * 1501746543 + 180 - 80;
                    int buttonY = 321;
                    LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                    mainFont.drawCentered(ActionConstants.messageButtonText, buttonX, buttonY + 5, 16777215, 0);
                    buttonX = LoginScreen.boxX * 1501746543 + 180 + 80;
                    LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                    mainFont.drawCentered(ActionConstants.backText, buttonX, buttonY + 5, 16777215, 0);
                } else {
                    int t = 201;
                    mainFont.drawCentered(LoginScreen.response1, AnimationState.instanceCounter * -956220971, t, 16776960, 0);
                    t += 15;
                    mainFont.drawCentered(LoginScreen.response2, -956220971 * AnimationState.instanceCounter, t, 16776960, 0);
                    t += 15;
                    mainFont.drawCentered(LoginScreen.response3, AnimationState.instanceCounter * -956220971, t, 16776960, 0);
                    // The boxes start at centre − 150 and advance 35 pixels, or 50 after boxes 1
                    // and 3, where a slash goes at the box's x + 37. This gives a 2 / 2 / 4
                    // grouping whose last box starts at centre + 125.
                    int w = -956220971 * AnimationState.instanceCounter - 150;
                    t += 10;
                    int field = 0;
                    while (field < 8) {
                        CacheLoader2.drawSprite(LoginScreen.buttonSprites, w, t, 30, 40);
                        // A box shows the caret only when it is the dobIndex box and the 40-cycle
                        // blink is in its visible half.
                        boolean focused = field == LoginScreen.dobIndex * -1654829431 & -1782001115 * client.cycle % 40 < 20;
                        // A null slot in dobDigits is drawn as an empty box.
                        String text = LoginScreen.dobDigits[field] == null ? "" : LoginScreen.dobDigits[field];
                        if (focused) {
                            text = text + SpeedSmoother.colorTag(16776960, (byte) 79) + TextMarkup.PIPE;
                        }

                        mainFont.draw(text, w + 10, t + 27, 16777215, 0);
                        int step;
                        if (field != 1 && 3 != field) {
                            step = 35;
                        } else {
                            step = 50;
                            mainFont.draw(Canvas2.toDisplay("/"), w + step - 13, t + 27, 16777215, 0);
                        }

                        w += step;
                        ++field;
                    }

                    int buttonX = -956220971 * AnimationState.instanceCounter - 80;
                    int buttonY = 321;
                    LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                    mainFont.drawCentered("Submit", buttonX, buttonY + 5, 16777215, 0);
                    buttonX = 80 + AnimationState.instanceCounter * -956220971;
                    LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                    mainFont.drawCentered(ActionConstants.cancelText, buttonX, buttonY + 5, 16777215, 0);
                }
            } else if (8 == LoginScreen.loginIndex * 1154302603) {
                int t = 216;
                mainFont.drawCentered(ActionConstants.warningTitle, 180 + LoginScreen.boxX * 1501746543, t, 16776960, 0);
                t += 15;
                plainFont.drawCentered(ActionConstants.warningLine, LoginScreen.boxX * 1501746543 + 180, t, 16776960, 0);
                t += 15;
                plainFont.drawCentered(ActionConstants.warningDetail, LoginScreen.boxX * 1501746543 + 180, t, 16776960, 0);
                t += 15;
                int wx = 180 + LoginScreen.boxX * 1501746543 - 80;
                int wy = 321;
                LoginScreen.buttonSprites.draw(wx - 73, wy - 20);
                mainFont.drawCentered(ActionConstants.warningButtonText, wx, wy + 5, 16777215, 0);
                wx = 1501746543 * LoginScreen.boxX + 180 + 80;
                LoginScreen.buttonSprites.draw(wx - 73, wy - 20);
                mainFont.drawCentered(ActionConstants.backText, wx, wy + 5, 16777215, 0);
            } else if (LoginScreen.loginIndex * 1154302603 == 9) {
                int t = 221;
                mainFont.drawCentered(LoginScreen.response1, 1501746543 * LoginScreen.boxX + 180, t, 16776960, 0);
                t += 25;
                mainFont.drawCentered(LoginScreen.response2, 180 + LoginScreen.boxX * 1501746543, t, 16776960, 0);
                t += 25;
                mainFont.drawCentered(LoginScreen.response3, 1501746543 * LoginScreen.boxX + 180, t, 16776960, 0);
                int buttonX = 1501746543 * LoginScreen.boxX + 180;
                int buttonY = 311;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.acknowledgeText, buttonX, buttonY + 5, 16777215, 0);
            } else if (LoginScreen.loginIndex * 1154302603 == 10) {
                // The add sprite and the error text both hang off textY, which is 229 here, below
                // the header.
                int centerX = 1501746543 * LoginScreen.boxX + 180;
                int textY = 209;
                mainFont.drawCentered(ActionConstants.loginHeader, 180 + LoginScreen.boxX * 1501746543, textY, 16776960, 0);
                textY += 20;
                LoginScreen.inputSprite.draw(centerX - 109, textY);
                // With no error message the add sprite sits 18 pixels below the input sprite. With
                // a message it moves up to 5 pixels below, and the message is drawn at textY + 53.
                if (LoginScreen.errorMessage.isEmpty()) {
                    LoginScreen.addSprite.draw(centerX - 48, textY + 18);
                } else {
                    LoginScreen.addSprite.draw(centerX - 48, 5 + textY);
                    mainFont.drawCentered(LoginScreen.errorMessage, centerX, textY + 68 - 15, 16776960, 0);
                }
            } else if (LoginScreen.loginIndex * 1154302603 == 12) {
                if (check == -408752189) {
                    return;
                }

                int centerX = AnimationState.instanceCounter * -956220971;
                int textY = 216;
                plainFont.drawCentered(ActionConstants.agreementFirstLine, centerX, textY, 16777215, 0);
                textY += 17;
                plainFont.drawCentered(ActionConstants.agreementSecondLine, centerX, textY, 16777215, 0);
                textY += 17;
                plainFont.drawCentered(ActionConstants.agreementThirdLine, centerX, textY, 16777215, 0);
                textY += 17;
                plainFont.drawCentered(ActionConstants.agreementFourthLine, centerX, textY, 16777215, 0);
                centerX = AnimationState.instanceCounter * -956220971 - 80;
                int buttonY = 311;
                LoginScreen.buttonSprites.draw(centerX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.acceptText, centerX, buttonY + 5, 16777215, 0);
                centerX = -956220971 * AnimationState.instanceCounter + 80;
                LoginScreen.buttonSprites.draw(centerX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.declineText, centerX, buttonY + 5, 16777215, 0);
            } else if (LoginScreen.loginIndex * 1154302603 == 13) {
                int textY = 231;
                plainFont.drawCentered(ActionConstants.noticeFirstLine, 180 + 1501746543 * LoginScreen.boxX, textY, 16777215, 0);
                textY += 20;
                plainFont.drawCentered(ActionConstants.noticeSecondLine, 180 + 1501746543 * LoginScreen.boxX, textY, 16777215, 0);
                int buttonX = 1501746543 * LoginScreen.boxX + 180;
                int buttonY = 311;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.backText, buttonX, buttonY + 5, 16777215, 0);
            } else if (1154302603 * LoginScreen.loginIndex == 14) {
                if (check == -408752189) {
                    return;
                }

                int textY = 201;
                String title = "";
                String line = "";
                String detail = "";
                // banType 0 to 2 pick the three text lines.
                switch (2129302267 * LoginScreen.banType) {
                    case 0:
                        title = ActionConstants.pageOneTitle;
                        line = ActionConstants.pageOneLine;
                        detail = ActionConstants.pageOneDetail;
                        break;
                    case 1:
                        title = ActionConstants.pageTwoTitle;
                        line = ActionConstants.pageTwoLine;
                        detail = ActionConstants.pageTwoDetail;
                        break;
                    case 2:
                        title = ActionConstants.pageThreeTitle;
                        line = ActionConstants.pageThreeLine;
                        detail = ActionConstants.pageThreeDetail;
                        break;
                    // Any other page index goes back to the login form and draws empty
                    // strings under the buttons.
                    default:
                        EntryComparator2.enterLobby(false, 1857096329);
                        break;
                }

                mainFont.drawCentered(title, 1501746543 * LoginScreen.boxX + 180, textY, 16776960, 0);
                textY += 20;
                mainFont.drawCentered(line, 1501746543 * LoginScreen.boxX + 180, textY, 16776960, 0);
                textY += 20;
                mainFont.drawCentered(detail, 180 + LoginScreen.boxX * 1501746543, textY, 16776960, 0);
                int buttonX = LoginScreen.boxX * 1501746543 + 180;
                int buttonY = 276;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                // Only banType 1 uses its own button text. Every other value, including ones the
                // switch sent to the lobby, shows the shared text.
                if (LoginScreen.banType * 2129302267 == 1) {
                    mainFont.drawCentered(ActionConstants.pageTwoButtonText, buttonX, buttonY + 5, 16777215, 0);
                } else {
                    mainFont.drawCentered(ActionConstants.pageButtonText, buttonX, buttonY + 5, 16777215, 0);
                }

                buttonX = 180 + 1501746543 * LoginScreen.boxX;
                buttonY = 326;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.backText, buttonX, buttonY + 5, 16777215, 0);
            } else if (24 == LoginScreen.loginIndex * 1154302603) {
                int textY = 221;
                mainFont.drawCentered(LoginScreen.response1, 180 + 1501746543 * LoginScreen.boxX, textY, 16777215, 0);
                textY += 15;
                mainFont.drawCentered(LoginScreen.response2, 180 + 1501746543 * LoginScreen.boxX, textY, 16777215, 0);
                textY += 15;
                mainFont.drawCentered(LoginScreen.response3, 180 + LoginScreen.boxX * 1501746543, textY, 16777215, 0);
                textY += 15;
                int buttonX = 180 + 1501746543 * LoginScreen.boxX;
                int buttonY = 301;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.dismissText, buttonX, buttonY + 5, 16777215, 0);
            } else if (1154302603 * LoginScreen.loginIndex == 32) {
                // Matches the message branch of loginIndex 7, without the date-of-birth test.
                int textY = 216;
                mainFont.drawCentered(ActionConstants.messageTitle, LoginScreen.boxX * 1501746543 + 180, textY, 16776960, 0);
                textY += 15;
                plainFont.drawCentered(ActionConstants.messageLine, 1501746543 * LoginScreen.boxX + 180, textY, 16776960, 0);
                textY += 15;
                plainFont.drawCentered(ActionConstants.messageDetail, 180 + 1501746543 * LoginScreen.boxX, textY, 16776960, 0);
                textY += 15;
                int buttonX = LoginScreen.boxX * 1501746543 + 180 - 80;
                int buttonY = 321;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.messageButtonText, buttonX, buttonY + 5, 16777215, 0);
                buttonX = 80 + (LoginScreen.boxX * 1501746543 + 180);
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                mainFont.drawCentered(ActionConstants.backText, buttonX, buttonY + 5, 16777215, 0);
            } else if (LoginScreen.loginIndex * 1154302603 == 33) {
                int textY = 201;
                mainFont.drawCentered(LoginScreen.response1, 180 + 1501746543 * LoginScreen.boxX, textY, 16776960, 0);
                textY += 20;
                smallFont.drawCentered(LoginScreen.response2, 1501746543 * LoginScreen.boxX + 180, textY, 16776960, 0);
                textY += 20;
                smallFont.drawCentered(LoginScreen.response3, LoginScreen.boxX * 1501746543 + 180, textY, 16776960, 0);
                textY += 15;
                int buttonX = 1501746543 * LoginScreen.boxX + 180;
                int buttonY = 276;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                plainFont.drawCentered(ActionConstants.proceedText, buttonX, buttonY + 5, 16777215, 0);
                buttonX = 180 + LoginScreen.boxX * 1501746543;
                buttonY = 326;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                plainFont.drawCentered(ActionConstants.backText, buttonX, buttonY + 5, 16777215, 0);
            } else if (34 == LoginScreen.loginIndex * 1154302603) {
                int textY = 201;
                mainFont.drawCentered(LoginScreen.response1, 180 + LoginScreen.boxX * 1501746543, textY, 16776960, 0);
                textY += 20;
                smallFont.drawCentered(LoginScreen.response2, 180 + 1501746543 * LoginScreen.boxX, textY, 16776960, 0);
                textY += 20;
                smallFont.drawCentered(LoginScreen.response3, 180 + 1501746543 * LoginScreen.boxX, textY, 16776960, 0);
                int buttonX = 180 + 1501746543 * LoginScreen.boxX;
                int buttonY = 276;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                String buttonText;
                // The upper button's label depends on whether Widget2.category is set. The corner
                // world button below makes the same choice.
                if (null != Widget2.category) {
                    if (check == -408752189) {
                        return;
                    }

                    buttonText = ActionConstants.overlayOpenText;
                } else {
                    buttonText = ActionConstants.overlayClosedText;
                }

                plainFont.drawCentered(buttonText, buttonX, buttonY + 5, 16777215, 0);
                buttonX = 180 + LoginScreen.boxX * 1501746543;
                buttonY = 326;
                LoginScreen.buttonSprites.draw(buttonX - 73, buttonY - 20);
                plainFont.drawCentered(ActionConstants.backText, buttonX, buttonY + 5, 16777215, 0);
            }
        }

        // Saves the clip before narrowing it to the 765-pixel frame and restores it afterwards.
        // The two flames are drawn at -22 and 765 + 22 - 128, so they are cut off at the frame
        // edges, and later drawing is not clipped.
        if (1764426343 * client.gameState >= 10) {
            int[] clipped = new int[4];
            Graphics2.saveClip(clipped);
            Graphics2.setClip(LoginScreen.offsetX * 1389049225, 0, LoginScreen.offsetX * 1389049225 + 765, 2099695683 * SwapSongTask.lastSwapCount);
            Timer.instance.drawFire(LoginScreen.offsetX * 1389049225 - 22, -1782001115 * client.cycle, -1805844632);
            Timer.instance.drawFire(LoginScreen.offsetX * 1389049225 + 765 + 22 - 128, -1782001115 * client.cycle, 1320724827);
            Graphics2.restoreClip(clipped);
        }

        // The toggle sprite at the bottom-right corner, 40 pixels in from the frame edge at y 463,
        // is picked by iconCache.isLoaded: sprite 1 when true, 0 otherwise.
        LoginScreen.toggleSprites[WorldMapElement.iconCache.isLoaded(-309947642) ? 1 : 0].draw(LoginScreen.offsetX * 1389049225 + 765 - 40, 463);
        // The world button appears only past game state 5 and only for English.
        if (1764426343 * client.gameState > 5) {
            if (check == -408752189) {
                return;
            }

            if (AnimMaya.language == Language.ENGLISH) {
                // When the button sprite is still null, this frame only loads it, so the button
                // first shows on the next frame.
                if (null != TextEditor.sharedConfig) {
                    int buttonX = 5 + LoginScreen.offsetX * 1389049225;
                    int buttonY = 463;
                    int buttonWidth = 100;
                    int buttonHeight = 35;
                    TextEditor.sharedConfig.draw(buttonX, buttonY);
                    // The label and subtitle are centred in a 100×35 area at frame x 5, y 463. The
                    // world number's baseline is 2 above the middle and the subtitle's is 12 below
                    // it.
                    mainFont.drawCentered(ActionConstants.worldLabel + " " + -1986114405 * client.currentWorld, buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 - 2, 16777215, 0);
                    if (null != Widget2.category) {
                        smallFont.drawCentered(ActionConstants.overlayOpenText, buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 + 12, 16777215, 0);
                    } else {
                        smallFont.drawCentered(ActionConstants.worldSwitchText, buttonX + buttonWidth / 2, 12 + (buttonHeight / 2 + buttonY), 16777215, 0);
                    }
                } else {
                    TextEditor.sharedConfig = ClanChannelImpl.loadClanInfo(OptionData.sprites, "sl_button", "", -860354333);
                }
            }
        }
    }
}
