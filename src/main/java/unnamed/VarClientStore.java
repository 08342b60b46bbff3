package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;

public class VarClientStore {
   static boolean[] persistFlags;
   static final String saveKey = "2";
   Map values;
   boolean[] persisted;
   boolean dirty = false;
   static final int FORMAT_VERSION = 2;
   long lastSaveTime;
   public static final int BUFFER_SIZE = 4096;
   static int[] sharedInts;

   boolean isDirty() {
      return this.dirty;
   }

   void putIntVar(int id, int value, short check) {
      try {
         this.values.put(id, value);
         if(this.persisted[id]) {
            this.dirty = true;
         }
         this.postIntChanged(id, value);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.ab(" + ')');
      }
   }

   public static String getString(VarClientStore store, int id, int check) {
      if(store == null) {
         return store.getStringChecked(id, id);
      } else {
         try {
            Object value = store.values.get(id);
            if(value instanceof String) {
               if(check <= 1644539057) {
                  throw new IllegalStateException();
               } else {
                  return (String)value;
               }
            } else {
               return "";
            }
         } catch (RuntimeException e) {
            throw ClientScript.wrapException(e, "eo.ad(" + ')');
         }
      }
   }

   int getInt(int id, int check) {
      try {
         Object value = this.values.get(id);
         if(value instanceof Integer) {
            if(check <= -171897467) {
               throw new IllegalStateException();
            } else {
               return ((Integer)value).intValue();
            }
         } else {
            return -1;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.ay(" + ')');
      }
   }

   public void postIntChanged(int varID, int newValue) {
      VarClientIntChanged event = new VarClientIntChanged(varID);
      ClientHolder2.clientRef.getCallbacks().post(event);
   }

   void setString(int id, String value) {
      this.values.put(id, value);
   }

   RandomAccessStore openSaveFile(boolean write, int check) {
      try {
         return EntryComparator.openPreferences(saveKey, FrameTransform.WORLD_NAME, write, (byte)-98);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.ac(" + ')');
      }
   }

   RandomAccessStore openSaveStream(boolean write) {
      return EntryComparator.openPreferences(saveKey, FrameTransform.WORLD_NAME, write, (byte)-30);
   }

   void load(short check) {
      try {
         RandomAccessStore file = this.openSaveFile(false, -1792754806);

         emptyFile: {
            unsupportedVersion: {
               finished: {
                  try {
                     byte[] data = new byte[(int)RandomAccessStore.lengthOf(file, (byte)105)];
                     int read;

                     for(int offset = 0; offset < data.length; offset += read) {
                        if(check == 1024) {
                           throw new IllegalStateException();
                        }

                        read = file.readChecked(data, offset, data.length - offset, (byte)-46);
                        if(read == -1) {
                           if(check == 1024) {
                              throw new IllegalStateException();
                           }

                           throw new EOFException();
                        }
                     }

                     ByteBuffer2 buffer = new ByteBuffer2(data);
                     if(buffer.data.length - -1613605709 * buffer.position < 1) {
                        if(check == 1024) {
                           return;
                        }
                        break emptyFile;
                     }

                     int version = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                     if(version < 0) {
                        break unsupportedVersion;
                     }

                     if(check == 1024) {
                        throw new IllegalStateException();
                     }

                     if(version > FORMAT_VERSION) {
                        if(check == 1024) {
                           throw new IllegalStateException();
                        }
                        break unsupportedVersion;
                     }

                     if(version >= 2) {
                        if(check == 1024) {
                           throw new IllegalStateException();
                        }

                        int count = buffer.readUnsignedShort(148680684);
                        for(int i = 0; i < count; ++i) {
                           if(check == 1024) {
                              throw new IllegalStateException();
                           }

                           int id = buffer.readUnsignedShort(-816914361);
                           int typeId = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                           Object value = ((ValueType2)EnumLookup.lookup(ValueType2.values((byte) -21), typeId, 432507286)).decode(buffer, -1439991537);
                           if(id >= 0) {
                              if(check == 1024) {
                                 throw new IllegalStateException();
                              }

                              if(id < this.persisted.length) {
                                 if(check == 1024) {
                                    throw new IllegalStateException();
                                 }

                                 if(this.persisted[id]) {
                                    if(check == 1024) {
                                       return;
                                    }

                                    this.values.put(id, value);
                                 }
                              }
                           }
                        }
                     } else {
                        // Older formats hold int values followed by string entries that are skipped.
                        int count = buffer.readUnsignedShort(-133402251);

                        for(int i = 0; i < count; ++i) {
                           if(check == 1024) {
                              throw new IllegalStateException();
                           }

                           int id = buffer.readUnsignedShort(1596963050);
                           int intValue = buffer.readInt((byte) 44);
                           if(id >= 0) {
                              if(check == 1024) {
                                 throw new IllegalStateException();
                              }

                              if(id < this.persisted.length) {
                                 if(check == 1024) {
                                    throw new IllegalStateException();
                                 }

                                 if(this.persisted[id]) {
                                    this.values.put(id, intValue);
                                 }
                              }
                           }
                        }

                        int stringCount = buffer.readUnsignedShort(-1901661383);

                        for(int i = 0; i < stringCount; ++i) {
                           if(check == 1024) {
                              throw new IllegalStateException();
                           }

                           buffer.readUnsignedShort(-651192832);
                           buffer.readCStringRaw(1956675142);
                        }
                     }
                  } catch (Exception e) {
                     try {
                        file.closeQuietly(-520815796);
                        break finished;
                     } catch (Exception closeError) {
                        break finished;
                     }
                  } catch (Throwable e) {
                     try {
                        file.closeQuietly(256858511);
                     } catch (Exception closeError) {
                     }
                     throw e;
                  }

                  try {
                     file.closeQuietly(1284290114);
                  } catch (Exception e) {
                  }
               }

               this.dirty = false;
               return;
            }

            try {
               file.closeQuietly(296079304);
            } catch (Exception e) {
            }

            return;
         }

         try {
            file.closeQuietly(1661536350);
         } catch (Exception e) {
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.af(" + ')');
      }
   }

   String getText(int id) {
      Object value = this.values.get(id);
      return value instanceof String?(String)value:"";
   }

   void updateInt(int id, int value) {
      this.values.put(id, value);
      if(this.persisted[id]) {
         this.dirty = true;
      }

   }

   void updateIntValue(int id, int value) {
      this.values.put(id, value);
      if(this.persisted[id]) {
         this.dirty = true;
      }

   }

   void writeInt(int id, int value) {
      this.values.put(id, value);
      if(this.persisted[id]) {
         this.dirty = true;
      }

   }

   void storeInt(int id, int value) {
      this.values.put(id, value);
      if(this.persisted[id]) {
         this.dirty = true;
      }

   }

   public static void autoSaveIfDue(VarClientStore store, int check) {
      if(store == null) {
         store.removeNonPersisted(check);
      }

      try {
         if(store.dirty && 2844724542369554873L * store.lastSaveTime < WidgetData.getSyncedTime((byte) 4) - 60000L) {
            if(check <= 691277763) {
               throw new IllegalStateException();
            }

            store.save(2130044021);
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.aa(" + ')');
      }
   }

   void storeString(int id, String value) {
      this.values.put(id, value);
   }

   public Map getValues() {
      return this.values;
   }

   public static void saveAll(VarClientStore store) {
      if(store == null) {
         store.getValues();
      }

      RandomAccessStore file = store.openSaveFile(true, -1594731632);

      finished: {
         try {
            int size = 3;
            int count = 0;

            for(Map.Entry entry : (Set<Map.Entry>)store.values.entrySet()) {
               int id = (Integer)entry.getKey();
               if(store.persisted[id]) {
                  Object value = entry.getValue();
                  size += 3;
                  if(value instanceof Integer) {
                     size += 4;
                  } else if(value instanceof String) {
                     size += ByteBuffer2.stringSize((String)value);
                  }

                  ++count;
               }
            }

            ByteBuffer2 buffer = new ByteBuffer2(size);
            buffer.writeByteRaw(2, -1492186106);
            buffer.writeShort(count, (byte) -10);

            for(Map.Entry entry : (Set<Map.Entry>)store.values.entrySet()) {
               int id = (Integer)entry.getKey();
               if(store.persisted[id]) {
                  buffer.writeShort(id, (byte) -47);
                  Object value = entry.getValue();
                  buffer.writeByteRaw(ValueType2.forClassChecked(value.getClass(), (byte) 2).order * -1315529227, -2043640184);
                  ValueType2 type = ValueType2.forClassChecked(value.getClass(), (byte) 2);
                  if(null == type) {
                     throw new IllegalArgumentException();
                  }

                  type.codec.writeTagged(value, buffer, (byte) 16);
               }
            }

            file.writeLimited(buffer.data, 0, buffer.position * -1613605709, (byte) 34);
         } catch (Exception e) {
            try {
               file.closeQuietly(-1756587045);
               break finished;
            } catch (Exception closeError) {
               break finished;
            }
         } catch (Throwable e) {
            try {
               file.closeQuietly(-1300175882);
            } catch (Exception closeError) {
            }
            throw e;
         }

         try {
            file.closeQuietly(932205214);
         } catch (Exception e) {
         }
      }

      store.dirty = false;
      store.lastSaveTime = WidgetData.getSyncedTime((byte) 4) * -6218345078585961335L;
   }

   void save(int check) {
      try {
         RandomAccessStore file = this.openSaveFile(true, 801787341);

         finished: {
            try {
               int size = 3;
               int count = 0;
               Iterator iterator = this.values.entrySet().iterator();

               while(iterator.hasNext()) {
                  if(check <= 2092441598) {
                     throw new IllegalStateException();
                  }

                  Map.Entry entry = (Map.Entry)iterator.next();
                  int id = (Integer)entry.getKey();
                  if(this.persisted[id]) {
                     if(check <= 2092441598) {
                        return;
                     }

                     Object value = entry.getValue();
                     size += 3;
                     if(value instanceof Integer) {
                        if(check <= 2092441598) {
                           throw new IllegalStateException();
                        }

                        size += 4;
                     } else if(value instanceof String) {
                        if(check <= 2092441598) {
                           throw new IllegalStateException();
                        }

                        size += ByteBuffer2.stringSize((String)value);
                     }

                     ++count;
                  }
               }

               ByteBuffer2 buffer = new ByteBuffer2(size);
               buffer.writeByteRaw(2, -855724295);
               buffer.writeShort(count, (byte) -82);
               Iterator writeIterator = this.values.entrySet().iterator();

               while(writeIterator.hasNext()) {
                  if(check <= 2092441598) {
                     throw new IllegalStateException();
                  }

                  Map.Entry entry = (Map.Entry)writeIterator.next();
                  int id = (Integer)entry.getKey();
                  if(this.persisted[id]) {
                     if(check <= 2092441598) {
                        throw new IllegalStateException();
                     }

                     buffer.writeShort(id, (byte) -121);
                     Object value = entry.getValue();
                     buffer.writeByteRaw(ValueType2.forClassChecked(value.getClass(), (byte) 2).order * -1315529227, -1505544700);
                     ValueType2 type = ValueType2.forClassChecked(value.getClass(), (byte) 2);
                     if(null == type) {
                        if(check <= 2092441598) {
                           return;
                        }

                        throw new IllegalArgumentException();
                     }

                     type.codec.writeTagged(value, buffer, (byte) 56);
                  }
               }

               file.writeLimited(buffer.data, 0, buffer.position * -1613605709, (byte) 40);
            } catch (Exception e) {
               try {
                  file.closeQuietly(-1853237089);
                  break finished;
               } catch (Exception closeError) {
                  break finished;
               }
            } catch (Throwable e) {
               try {
                  file.closeQuietly(-314655302);
               } catch (Exception closeError) {
               }
               throw e;
            }

            try {
               file.closeQuietly(953230704);
            } catch (Exception e) {
            }
         }

         this.dirty = false;
         this.lastSaveTime = WidgetData.getSyncedTime((byte) 4) * -6218345078585961335L;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.ao(" + ')');
      }
   }

   boolean hasPendingChanges(int check) {
      try {
         return this.dirty;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.as(" + ')');
      }
   }

   String getStringOrEmpty(int id) {
      Object value = this.values.get(id);
      return value instanceof String?(String)value:"";
   }

   String readString(int id) {
      Object value = this.values.get(id);
      return value instanceof String?(String)value:"";
   }

   String fetchString(int id) {
      Object value = this.values.get(id);
      return value instanceof String?(String)value:"";
   }

   RandomAccessStore openLoadStream(boolean write) {
      return EntryComparator.openPreferences(saveKey, FrameTransform.WORLD_NAME, write, (byte)-48);
   }

   void writeAll() {
      RandomAccessStore file = this.openSaveFile(true, -928363229);

      finished: {
         try {
            int size = 3;
            int count = 0;

            for(Map.Entry entry : (Set<Map.Entry>)this.values.entrySet()) {
               int id = (Integer)entry.getKey();
               if(this.persisted[id]) {
                  Object value = entry.getValue();
                  size += 3;
                  if(value instanceof Integer) {
                     size += 4;
                  } else if(value instanceof String) {
                     size += ByteBuffer2.stringSize((String)value);
                  }

                  ++count;
               }
            }

            ByteBuffer2 buffer = new ByteBuffer2(size);
            buffer.writeByteRaw(2, -1048448375);
            buffer.writeShort(count, (byte) 47);

            for(Map.Entry entry : (Set<Map.Entry>)this.values.entrySet()) {
               int id = (Integer)entry.getKey();
               if(this.persisted[id]) {
                  buffer.writeShort(id, (byte) -87);
                  Object value = entry.getValue();
                  buffer.writeByteRaw(ValueType2.forClassChecked(value.getClass(), (byte) 2).order * -1315529227, -1514501543);
                  ValueType2 type = ValueType2.forClassChecked(value.getClass(), (byte) 2);
                  if(null == type) {
                     throw new IllegalArgumentException();
                  }

                  type.codec.writeTagged(value, buffer, (byte) 111);
               }
            }

            file.writeLimited(buffer.data, 0, buffer.position * -1613605709, (byte) 97);
         } catch (Exception e) {
            try {
               file.closeQuietly(-1331664668);
               break finished;
            } catch (Exception closeError) {
               break finished;
            }
         } catch (Throwable e) {
            try {
               file.closeQuietly(1502091259);
            } catch (Exception closeError) {
            }
            throw e;
         }

         try {
            file.closeQuietly(-1742879026);
         } catch (Exception e) {
         }
      }

      this.dirty = false;
      this.lastSaveTime = WidgetData.getSyncedTime((byte) 4) * -6218345078585961335L;
   }

   void flushAll() {
      RandomAccessStore file = this.openSaveFile(true, -2048526581);

      finished: {
         try {
            int size = 3;
            int count = 0;

            for(Map.Entry entry : (Set<Map.Entry>)this.values.entrySet()) {
               int id = (Integer)entry.getKey();
               if(this.persisted[id]) {
                  Object value = entry.getValue();
                  size += 3;
                  if(value instanceof Integer) {
                     size += 4;
                  } else if(value instanceof String) {
                     size += ByteBuffer2.stringSize((String)value);
                  }

                  ++count;
               }
            }

            ByteBuffer2 buffer = new ByteBuffer2(size);
            buffer.writeByteRaw(2, -1594959176);
            buffer.writeShort(count, (byte) 39);

            for(Map.Entry entry : (Set<Map.Entry>)this.values.entrySet()) {
               int id = (Integer)entry.getKey();
               if(this.persisted[id]) {
                  buffer.writeShort(id, (byte) -100);
                  Object value = entry.getValue();
                  buffer.writeByteRaw(ValueType2.forClassChecked(value.getClass(), (byte) 2).order * -1315529227, -1363561326);
                  ValueType2 type = ValueType2.forClassChecked(value.getClass(), (byte) 2);
                  if(null == type) {
                     throw new IllegalArgumentException();
                  }

                  type.codec.writeTagged(value, buffer, (byte) 26);
               }
            }

            file.writeLimited(buffer.data, 0, buffer.position * -1613605709, (byte) 96);
         } catch (Exception e) {
            try {
               file.closeQuietly(-14491404);
               break finished;
            } catch (Exception closeError) {
               break finished;
            }
         } catch (Throwable e) {
            try {
               file.closeQuietly(-578931493);
            } catch (Exception closeError) {
            }
            throw e;
         }

         try {
            file.closeQuietly(-1527524592);
         } catch (Exception e) {
         }
      }

      this.dirty = false;
      this.lastSaveTime = WidgetData.getSyncedTime((byte) 4) * -6218345078585961335L;
   }

   public static int getIntValue(VarClientStore store, int varId) {
      Object value = store.values.get(varId);
      return value instanceof Integer?((Integer)value).intValue():-1;
   }

   void autoSave() {
      if(this.dirty && 2844724542369554873L * this.lastSaveTime < WidgetData.getSyncedTime((byte) 4) - 60000L) {
         this.save(2100291182);
      }

   }

   void loadLegacy() {
      RandomAccessStore file = this.openSaveFile(false, -1215246543);

      emptyFile: {
         unsupportedVersion: {
            finished: {
               try {
                  byte[] data = new byte[(int)RandomAccessStore.lengthOf(file, (byte)54)];
                  int read;

                  for(int offset = 0; offset < data.length; offset += read) {
                     read = file.readChecked(data, offset, data.length - offset, (byte)-104);
                     if(read == -1) {
                        throw new EOFException();
                     }
                  }

                  ByteBuffer2 buffer = new ByteBuffer2(data);
                  if(buffer.data.length - -1613605709 * buffer.position < 1) {
                     break emptyFile;
                  }

                  int version = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                  if(version < 0 || version > FORMAT_VERSION) {
                     break unsupportedVersion;
                  }

                  if(version >= 2) {
                     int count = buffer.readUnsignedShort(-1066842122);
                     for(int i = 0; i < count; ++i) {
                        int id = buffer.readUnsignedShort(-215060932);
                        int typeId = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                        Object value = ((ValueType2)EnumLookup.lookup(ValueType2.values((byte) 29), typeId, 980700945)).decode(buffer, 647623072);
                        if(id >= 0 && id < this.persisted.length && this.persisted[id]) {
                           this.values.put(id, value);
                        }
                     }
                  } else {
                     int count = buffer.readUnsignedShort(-607375743);

                     for(int i = 0; i < count; ++i) {
                        int id = buffer.readUnsignedShort(1920255323);
                        int intValue = buffer.readInt((byte) 35);
                        if(id >= 0 && id < this.persisted.length && this.persisted[id]) {
                           this.values.put(id, intValue);
                        }
                     }

                     int stringCount = buffer.readUnsignedShort(984853747);

                     for(int i = 0; i < stringCount; ++i) {
                        buffer.readUnsignedShort(1395939221);
                        buffer.readCStringRaw(1956675142);
                     }
                  }
               } catch (Exception e) {
                  try {
                     file.closeQuietly(-1929425644);
                     break finished;
                  } catch (Exception closeError) {
                     break finished;
                  }
               } catch (Throwable e) {
                  try {
                     file.closeQuietly(43153232);
                  } catch (Exception closeError) {
                  }
                  throw e;
               }

               try {
                  file.closeQuietly(272450589);
               } catch (Exception e) {
               }
            }

            this.dirty = false;
            return;
         }

         try {
            file.closeQuietly(-388347576);
         } catch (Exception e) {
         }

         return;
      }

      try {
         file.closeQuietly(-1211155286);
      } catch (Exception e) {
      }

   }

   void loadVersioned() {
      RandomAccessStore file = this.openSaveFile(false, 1150371999);

      emptyFile: {
         unsupportedVersion: {
            finished: {
               try {
                  byte[] data = new byte[(int)RandomAccessStore.lengthOf(file, (byte)127)];
                  int read;

                  for(int offset = 0; offset < data.length; offset += read) {
                     read = file.readChecked(data, offset, data.length - offset, (byte)-106);
                     if(read == -1) {
                        throw new EOFException();
                     }
                  }

                  ByteBuffer2 buffer = new ByteBuffer2(data);
                  if(buffer.data.length - -1613605709 * buffer.position < 1) {
                     break emptyFile;
                  }

                  int version = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                  if(version < 0 || version > FORMAT_VERSION) {
                     break unsupportedVersion;
                  }

                  if(version >= 2) {
                     int count = buffer.readUnsignedShort(1102993908);
                     for(int i = 0; i < count; ++i) {
                        int id = buffer.readUnsignedShort(2063167041);
                        int typeId = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                        Object value = ((ValueType2)EnumLookup.lookup(ValueType2.values((byte) 55), typeId, -1478236429)).decode(buffer, -1188126432);
                        if(id >= 0 && id < this.persisted.length && this.persisted[id]) {
                           this.values.put(id, value);
                        }
                     }
                  } else {
                     int count = buffer.readUnsignedShort(488746557);

                     for(int i = 0; i < count; ++i) {
                        int id = buffer.readUnsignedShort(484958035);
                        int intValue = buffer.readInt((byte) -95);
                        if(id >= 0 && id < this.persisted.length && this.persisted[id]) {
                           this.values.put(id, intValue);
                        }
                     }

                     int stringCount = buffer.readUnsignedShort(-694554383);

                     for(int i = 0; i < stringCount; ++i) {
                        buffer.readUnsignedShort(-161605077);
                        buffer.readCStringRaw(1956675142);
                     }
                  }
               } catch (Exception e) {
                  try {
                     file.closeQuietly(-1414260124);
                     break finished;
                  } catch (Exception closeError) {
                     break finished;
                  }
               } catch (Throwable e) {
                  try {
                     file.closeQuietly(1648078316);
                  } catch (Exception closeError) {
                  }
                  throw e;
               }

               try {
                  file.closeQuietly(883080142);
               } catch (Exception e) {
               }
            }

            this.dirty = false;
            return;
         }

         try {
            file.closeQuietly(1561887565);
         } catch (Exception e) {
         }

         return;
      }

      try {
         file.closeQuietly(33860592);
      } catch (Exception e) {
      }

   }

   public static void removeUnpersisted(VarClientStore store) {
      if(store == null) {
         store.loadLegacy();
         return;
      }

      for (int i = 0; i < store.persisted.length; ++i) {
         if (!store.persisted[i]) {
            store.values.remove(Integer.valueOf(i));
         }
      }

   }

   public static void setStringValue(VarClientStore store, int id, String value, int check) {
      if(store == null) {
         store.putString(id, value, id);
      }

      try {
         store.values.put(id, value);
         store.postStrChanged(id, value);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.au(" + ')');
      }
   }

   public static char byteToChar(byte value, byte check) {
      try {
         int code = value & 255;
         if(code == 0) {
            if(check == 8) {
               throw new IllegalStateException();
            } else {
               throw new IllegalArgumentException("" + Integer.toString(code, 16));
            }
         } else {
            if(code >= 128) {
               if(check == 8) {
                  throw new IllegalStateException();
               }

               if(code < 160) {
                  if(check == 8) {
                     throw new IllegalStateException();
                  }

                  char mapped = Speed.CP1252_HIGH[code - 128];
                  if('\u0000' == mapped) {
                     if(check == 8) {
                        throw new IllegalStateException();
                     }

                     mapped = 63;
                  }

                  code = mapped;
               }
            }

            return (char)code;
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.au(" + ')');
      }
   }

   boolean isChanged() {
      return this.dirty;
   }

   public void postStrChanged(int varID, String newValue) {
      VarClientStrChanged event = new VarClientStrChanged(varID);
      ClientHolder2.clientRef.getCallbacks().post(event);
   }

   boolean isModified() {
      return this.dirty;
   }

   public static void loadAll(VarClientStore store) {
      if(store == null) {
         store.flushAll();
         return;
      }

      RandomAccessStore file = store.openSaveFile(false, -1504847167);

      emptyFile: {
         unsupportedVersion: {
            finished: {
               try {
                  byte[] data = new byte[(int)RandomAccessStore.lengthOf(file, (byte)81)];
                  int read;

                  for(int offset = 0; offset < data.length; offset += read) {
                     read = file.readChecked(data, offset, data.length - offset, (byte)-56);
                     if(read == -1) {
                        throw new EOFException();
                     }
                  }

                  ByteBuffer2 buffer = new ByteBuffer2(data);
                  if(buffer.data.length - -1613605709 * buffer.position < 1) {
                     break emptyFile;
                  }

                  int version = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                  if(version < 0 || version > FORMAT_VERSION) {
                     break unsupportedVersion;
                  }

                  if(version >= 2) {
                     int count = buffer.readUnsignedShort(-1597335326);
                     for(int i = 0; i < count; ++i) {
                        int id = buffer.readUnsignedShort(-1152765591);
                        int typeId = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                        Object value = ((ValueType2)EnumLookup.lookup(ValueType2.values((byte) 71), typeId, -1804076516)).decode(buffer, 751745876);
                        if(id >= 0 && id < store.persisted.length && store.persisted[id]) {
                           store.values.put(id, value);
                        }
                     }
                  } else {
                     int count = buffer.readUnsignedShort(-2038336786);

                     for(int i = 0; i < count; ++i) {
                        int id = buffer.readUnsignedShort(909357494);
                        int intValue = buffer.readInt((byte) -25);
                        if(id >= 0 && id < store.persisted.length && store.persisted[id]) {
                           store.values.put(id, intValue);
                        }
                     }

                     int stringCount = buffer.readUnsignedShort(-1088168638);

                     for(int i = 0; i < stringCount; ++i) {
                        buffer.readUnsignedShort(-1420159591);
                        buffer.readCStringRaw(1956675142);
                     }
                  }
               } catch (Exception e) {
                  try {
                     file.closeQuietly(-1917410746);
                     break finished;
                  } catch (Exception closeError) {
                     break finished;
                  }
               } catch (Throwable e) {
                  try {
                     file.closeQuietly(-1660625693);
                  } catch (Exception closeError) {
                  }
                  throw e;
               }

               try {
                  file.closeQuietly(275320396);
               } catch (Exception e) {
               }
            }

            store.dirty = false;
            return;
         }

         try {
            file.closeQuietly(-1474898266);
         } catch (Exception e) {
         }

         return;
      }

      try {
         file.closeQuietly(-1822039179);
      } catch (Exception e) {
      }

   }

   void loadFull() {
      RandomAccessStore file = this.openSaveFile(false, 87386324);

      emptyFile: {
         unsupportedVersion: {
            finished: {
               try {
                  byte[] data = new byte[(int)RandomAccessStore.lengthOf(file, (byte)109)];
                  int read;

                  for(int offset = 0; offset < data.length; offset += read) {
                     read = file.readChecked(data, offset, data.length - offset, (byte)-35);
                     if(read == -1) {
                        throw new EOFException();
                     }
                  }

                  ByteBuffer2 buffer = new ByteBuffer2(data);
                  if(buffer.data.length - -1613605709 * buffer.position < 1) {
                     break emptyFile;
                  }

                  int version = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                  if(version < 0 || version > FORMAT_VERSION) {
                     break unsupportedVersion;
                  }

                  if(version >= 2) {
                     int count = buffer.readUnsignedShort(-892491280);
                     for(int i = 0; i < count; ++i) {
                        int id = buffer.readUnsignedShort(620005954);
                        int typeId = ByteBuffer2.readUnsignedByte(buffer, (byte) 1);
                        Object value = ((ValueType2)EnumLookup.lookup(ValueType2.values((byte) 4), typeId, -666541413)).decode(buffer, -1154157255);
                        if(id >= 0 && id < this.persisted.length && this.persisted[id]) {
                           this.values.put(id, value);
                        }
                     }
                  } else {
                     int count = buffer.readUnsignedShort(602373000);

                     for(int i = 0; i < count; ++i) {
                        int id = buffer.readUnsignedShort(1441540390);
                        int intValue = buffer.readInt((byte) -5);
                        if(id >= 0 && id < this.persisted.length && this.persisted[id]) {
                           this.values.put(id, intValue);
                        }
                     }

                     int stringCount = buffer.readUnsignedShort(-65634958);

                     for(int i = 0; i < stringCount; ++i) {
                        buffer.readUnsignedShort(1812313518);
                        buffer.readCStringRaw(1956675142);
                     }
                  }
               } catch (Exception e) {
                  try {
                     file.closeQuietly(223747813);
                     break finished;
                  } catch (Exception closeError) {
                     break finished;
                  }
               } catch (Throwable e) {
                  try {
                     file.closeQuietly(-926565609);
                  } catch (Exception closeError) {
                  }
                  throw e;
               }

               try {
                  file.closeQuietly(2120142778);
               } catch (Exception e) {
               }
            }

            this.dirty = false;
            return;
         }

         try {
            file.closeQuietly(1278574172);
         } catch (Exception e) {
         }

         return;
      }

      try {
         file.closeQuietly(417572421);
      } catch (Exception e) {
      }

   }

   static final void flushQueue(int check) {
      try {
         for(OptionData node = (OptionData)NodeDeque.takeLast(ObjectDefinition4.topLevelScene.optionList); null != node; node = (OptionData)ObjectDefinition4.topLevelScene.optionList.previousNode()) {
            if(check <= -1507064610) {
               throw new IllegalStateException();
            }

            if(node.baseValue * 1970478967 == -1) {
               node.state = 0;
               WidgetData.resolveTileInfo(ObjectDefinition4.topLevelScene, node, -375244692);
            } else {
               node.unlink();
            }
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.ka(" + ')');
      }
   }

   VarClientStore() {
      int count = client.mainLoader.count(19, (byte) -2);
      this.values = new HashMap();
      this.persisted = new boolean[count];
      for(int i = 0; i < count; ++i) {
         ItemDefinition definition = ItemDefinition.load(i);
         this.persisted[i] = definition.flagged;
      }
      this.load((short) -6505);
   }

   static final int smoothValue(int x, int y, int amount) {
      try {
         int corners = SmoothNoise.hashSeed(x - 1, y - 1, 1101689905)
                 + SmoothNoise.hashSeed(1 + x, y - 1, 1101689905)
                 + SmoothNoise.hashSeed(x - 1, y + 1, 1101689905)
                 + SmoothNoise.hashSeed(x + 1, y + 1, 1101689905);
         int edges = SmoothNoise.hashSeed(x - 1, y, 1101689905)
                 + SmoothNoise.hashSeed(x + 1, y, 1101689905)
                 + SmoothNoise.hashSeed(x, y - 1, 1101689905)
                 + SmoothNoise.hashSeed(x, y + 1, 1101689905);
         int center = SmoothNoise.hashSeed(x, y, 1101689905);
         return edges / 8 + corners / 16 + center / 4;
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.av(" + ')');
      }
   }

   void putString(int id, String value, int check) {
      try {
         this.values.put(id, value);
         this.postStrChanged(id, value);
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.au(" + ')');
      }
   }

   void removeNonPersisted(int check) {
      try {
         for(int i = 0; i < this.persisted.length; ++i) {
            if(!this.persisted[i]) {
               if(check != -235049923) {
                  throw new IllegalStateException();
               }

               this.values.remove(Integer.valueOf(i));
            }
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.ah(" + ')');
      }
   }

   public static void removeNonPersistedStatic(VarClientStore store, int check) {
      if(store == null) {
         store.removeNonPersistedEntries(check);
         return;
      }

      try {
         for(int i = 0; i < store.persisted.length; ++i) {
            if(!store.persisted[i]) {
               if(check != -235049923) {
                  throw new IllegalStateException();
               }

               store.values.remove(Integer.valueOf(i));
            }
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.ah(" + ')');
      }
   }

   void removeNonPersistedEntries(int check) {
      try {
         for(int i = 0; i < this.persisted.length; ++i) {
            if(!this.persisted[i]) {
               if(check != -235049923) {
                  throw new IllegalStateException();
               }

               values.remove(Integer.valueOf(i));
            }
         }

      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.ah(" + ')');
      }
   }

   String getStringChecked(int id, int check) {
      try {
         Object value = this.values.get(id);
         if(value instanceof String) {
            if(check <= 1644539057) {
               throw new IllegalStateException();
            } else {
               return (String)value;
            }
         } else {
            return "";
         }
      } catch (RuntimeException e) {
         throw ClientScript.wrapException(e, "eo.ad(" + ')');
      }
   }
}
