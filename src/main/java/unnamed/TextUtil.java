package unnamed;

public class TextUtil {
   static String label;
   public static final int CHUNK_SIZE = 256;

   static void handleInput(GameShell handler, int guard) {
      try {
         InputBuffer inputBuffer = PlayerSyncDecoder.getSharedState((byte)-62);

         while(inputBuffer.pollEvent((byte)99)) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }
            if (13 == 64151427 * inputBuffer.currentCode) {
               Actions.closeWorldList(1467743161);
               return;
            }

            if (96 == 64151427 * inputBuffer.currentCode) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }

               if (-1913450351 * LoginScreen.scrollOffset > 0 && ItemMenuHandler.leftArrow != null) {
                  if (guard == -283378138) {
                     throw new IllegalStateException();
                  }

                  LoginScreen.scrollOffset -= 3321969;
               }
               continue;
            }

            if (97 == inputBuffer.currentCode * 64151427) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }
               if (LoginScreen.scrollOffset * -1913450351 < LoginScreen.scrollMax * 1430076403 && null != Vector3.cacheHolder) {
                  if (guard == -283378138) {
                     return;
                  }

                  LoginScreen.scrollOffset += 3321969;
               }
            }
         }

         if (1 != GlobalState.clickButton * -2120550541) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }

            if (InputSettings.strictButtons || -2120550541 * GlobalState.clickButton != 4) {
               return;
            }
         }

         int baseA = 280 + 1389049225 * LoginScreen.offsetX;
         if (GlobalState.cursorX * 490628893 >= baseA) {
            if (guard == -283378138) {
               return;
            }
            if (490628893 * GlobalState.cursorX <= baseA + 14) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }

               if (1579353789 * GlobalState.cursorY >= 4 && 1579353789 * GlobalState.cursorY <= 18) {
                  Vector3.sortWorldList(0, 0, 1191339749);
                  return;
               }
            }
         }

         if (490628893 * GlobalState.cursorX >= baseA + 15) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }

            if (GlobalState.cursorX * 490628893 <= 80 + baseA && 1579353789 * GlobalState.cursorY >= 4) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }

               if (1579353789 * GlobalState.cursorY <= 18) {
                  if (guard == -283378138) {
                     throw new IllegalStateException();
                  }

                  Vector3.sortWorldList(0, 1, 1191339749);
                  return;
               }
            }
         }

         int baseB = 390 + 1389049225 * LoginScreen.offsetX;
         if (490628893 * GlobalState.cursorX >= baseB) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }
            if (490628893 * GlobalState.cursorX <= baseB + 14) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }

               if (1579353789 * GlobalState.cursorY >= 4) {
                  if (guard == -283378138) {
                     throw new IllegalStateException();
                  }

                  if (1579353789 * GlobalState.cursorY <= 18) {
                     if (guard == -283378138) {
                        throw new IllegalStateException();
                     }

                     Vector3.sortWorldList(1, 0, 1191339749);
                     return;
                  }
               }
            }
         }

         if (490628893 * GlobalState.cursorX >= 15 + baseB) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }
            if (490628893 * GlobalState.cursorX <= baseB + 80) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }
               if (1579353789 * GlobalState.cursorY >= 4) {
                  if (guard == -283378138) {
                     throw new IllegalStateException();
                  }

                  if (GlobalState.cursorY * 1579353789 <= 18) {
                     if (guard == -283378138) {
                        throw new IllegalStateException();
                     }

                     Vector3.sortWorldList(1, 1, 1191339749);
                     return;
                  }
               }
            }
         }

         int baseC = 500 + LoginScreen.offsetX * 1389049225;
         if (490628893 * GlobalState.cursorX >= baseC && GlobalState.cursorX * 490628893 <= 14 + baseC) {
            if (guard == -283378138) {
               return;
            }
            if (GlobalState.cursorY * 1579353789 >= 4) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }

               if (1579353789 * GlobalState.cursorY <= 18) {
                  Vector3.sortWorldList(2, 0, 1191339749);
                  return;
               }
            }
         }

         if (490628893 * GlobalState.cursorX >= 15 + baseC) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }
            if (490628893 * GlobalState.cursorX <= baseC + 80) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }
               if (GlobalState.cursorY * 1579353789 >= 4) {
                  if (guard == -283378138) {
                     return;
                  }
                  if (1579353789 * GlobalState.cursorY <= 18) {
                     if (guard == -283378138) {
                        return;
                     }

                     Vector3.sortWorldList(2, 1, 1191339749);
                     return;
                  }
               }
            }
         }

         int baseD = 1389049225 * LoginScreen.offsetX + 610;
         if (GlobalState.cursorX * 490628893 >= baseD) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }
            if (GlobalState.cursorX * 490628893 <= 14 + baseD && 1579353789 * GlobalState.cursorY >= 4) {
               if (guard == -283378138) {
                  return;
               }
               if (GlobalState.cursorY * 1579353789 <= 18) {
                  if (guard == -283378138) {
                     return;
                  }

                  Vector3.sortWorldList(3, 0, 1191339749);
                  return;
               }
            }
         }

         if (GlobalState.cursorX * 490628893 >= baseD + 15 && GlobalState.cursorX * 490628893 <= baseD + 80) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }
            if (1579353789 * GlobalState.cursorY >= 4) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }
               if (GlobalState.cursorY * 1579353789 <= 18) {
                  if (guard == -283378138) {
                     throw new IllegalStateException();
                  }

                  Vector3.sortWorldList(3, 1, 1191339749);
                  return;
               }
            }
         }

         if (490628893 * GlobalState.cursorX >= LoginScreen.offsetX * 1389049225 + 708) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }
            if (GlobalState.cursorY * 1579353789 >= 4 && GlobalState.cursorX * 490628893 <= 50 + (1389049225 * LoginScreen.offsetX + 708)) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }
               if (1579353789 * GlobalState.cursorY <= 20) {
                  if (guard == -283378138) {
                     return;
                  }

                  Actions.closeWorldList(-136399278);
                  return;
               }
            }
         }

         if (-2070413495 * LoginScreen.hoveredIndex != -1) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }

            Widget2 widget = SceneData.codecs[-2070413495 * LoginScreen.hoveredIndex];
            boolean wasEnabled = FlagHolder.hasFlag(client.worldFlags * -1127303531, BitFlag.FLAG_134217728, (byte)1);
            boolean beta = Widget2.hasFlag134217728(widget, -990595962);
            SecureRandomLoader.dirty = beta;
            String text;
            if (beta) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }

               text = "beta";
            } else {
               text = widget.label;
            }

            widget.label = text;
            LoginScreen.applyLoginState(widget, 279287509);
            Actions.closeWorldList(-1423027912);
            if (wasEnabled != beta) {
               if (guard == -283378138) {
                  return;
               }

               RegionLoader.logout((byte)-6);
            }

            return;
         }

         if (LoginScreen.scrollOffset * -1913450351 > 0 && ItemMenuHandler.leftArrow != null) {
            if (guard == -283378138) {
               throw new IllegalStateException();
            }
            if (GlobalState.cursorX * 490628893 >= 0 && 490628893 * GlobalState.cursorX <= ItemMenuHandler.leftArrow.width) {
               if (guard == -283378138) {
                  throw new IllegalStateException();
               }
               if (GlobalState.cursorY * 1579353789 >= 2099695683 * SwapSongTask.lastSwapCount / 2 - 50) {
                  if (guard == -283378138) {
                     return;
                  }
                  if (1579353789 * GlobalState.cursorY <= 50 + 2099695683 * SwapSongTask.lastSwapCount / 2) {
                     if (guard == -283378138) {
                        throw new IllegalStateException();
                     }
                     LoginScreen.scrollOffset -= 3321969;
                  }
               }
            }
         }

         if (LoginScreen.scrollOffset * -1913450351 < LoginScreen.scrollMax * 1430076403) {
            if (guard == -283378138) {
               return;
            }
            if (Vector3.cacheHolder != null && 490628893 * GlobalState.cursorX >= client.canvasWidth * 107929487 - Vector3.cacheHolder.width - 5) {
               if (guard == -283378138) {
                  return;
               }
               if (GlobalState.cursorX * 490628893 <= 107929487 * client.canvasWidth) {
                  if (guard == -283378138) {
                     throw new IllegalStateException();
                  }

                  if (1579353789 * GlobalState.cursorY >= SwapSongTask.lastSwapCount * 2099695683 / 2 - 50) {
                     if (guard == -283378138) {
                        throw new IllegalStateException();
                     }
                     if (1579353789 * GlobalState.cursorY <= SwapSongTask.lastSwapCount * 2099695683 / 2 + 50) {
                        if (guard == -283378138) {
                           return;
                        }
                        LoginScreen.scrollOffset += 3321969;
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "mb.ar(" + ')');
      }
   }

   TextUtil() throws Throwable {
      throw new Error();
   }

   public static boolean isValidChar(char c, byte b) {
      try {
         if (c >= 32) {
            if (b <= 0) {
               throw new IllegalStateException();
            }
            if (c < 127) {
               return true;
            }

            if (b <= 0) {
               throw new IllegalStateException();
            }
         }

         if (c > 127) {
            if (b <= 0) {
               throw new IllegalStateException();
            }
            if (c < 160) {
               return true;
            }
         }

         if (c > 160) {
            if (b <= 0) {
               throw new IllegalStateException();
            }

            if (c <= 255) {
               if (b <= 0) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         if ('\u0000' != c) {
            if (b <= 0) {
               throw new IllegalStateException();
            }

            char[] symbols = Chars.symbols;

            for(int i = 0; i < symbols.length; ++i) {
               if (b <= 0) {
                  throw new IllegalStateException();
               }

               if (c == symbols[i]) {
                  if (b <= 0) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "mb.ay(" + ')');
      }
   }

   public static String urlEncode(CharSequence sequence, byte guard) {
      try {
         int length = sequence.length();
         StringBuilder builder = new StringBuilder(length);

         for(int i = 0; i < length; ++i) {
            if (guard != 82) {
               throw new IllegalStateException();
            }
            char charAt = sequence.charAt(i);

            unreserved: {
               if (charAt >= 'a') {
                  if (guard != 82) {
                     throw new IllegalStateException();
                  }

                  if (charAt <= 'z') {
                     break unreserved;
                  }

                  if (guard != 82) {
                     throw new IllegalStateException();
                  }
               }

               if (charAt >= 'A') {
                  if (guard != 82) {
                     throw new IllegalStateException();
                  }
                  if (charAt <= 'Z') {
                     break unreserved;
                  }

                  if (guard != 82) {
                     throw new IllegalStateException();
                  }
               }

               if (charAt >= '0') {
                  if (guard != 82) {
                     throw new IllegalStateException();
                  }

                  if (charAt <= '9') {
                     break unreserved;
                  }

                  if (guard != 82) {
                     throw new IllegalStateException();
                  }
               }

               if ('.' != charAt) {
                  if (guard != 82) {
                     throw new IllegalStateException();
                  }
                  if (charAt != '-') {
                     if (guard != 82) {
                        throw new IllegalStateException();
                     }

                     if ('*' != charAt && '_' != charAt) {
                        if (' ' == charAt) {
                           if (guard != 82) {
                              throw new IllegalStateException();
                           }

                           builder.append('+');
                           continue;
                        }

                        byte encoded = SoundMixer.encodeCp1252(charAt, 1471175781);
                        builder.append('%');
                        int high = encoded >> 4 & 15;
                        if (high >= 10) {
                           if (guard != 82) {
                              throw new IllegalStateException();
                           }
                           builder.append((char)(high + 55));
                        } else {
                           builder.append((char)(high + 48));
                        }

                        int low = encoded & 15;
                        if (low >= 10) {
                           if (guard != 82) {
                              throw new IllegalStateException();
                           }

                           builder.append((char)(55 + low));
                           continue;
                        }

                        builder.append((char)(low + 48));
                        continue;
                     }
                  }
               }
            }

            builder.append(charAt);
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "mb.ab(" + ')');
      }
   }
}
