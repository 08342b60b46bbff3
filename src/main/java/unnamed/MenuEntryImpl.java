/*
 * Presents one slot of a menu stored as parallel arrays (options, targets, types, params,
 * identifiers and more) as a MenuEntry. Every getter and setter reads or writes menu.X[index]
 * directly, so an entry is a live view that changes whenever the arrays or index change. The
 * deprioritized flag is kept inside the raw type by adding 2000, which getType strips off. getNpc,
 * getPlayer, getWidget and getItemOp use the type to decide how to read identifier, param0 and
 * param1 as keys into the scene, the widget tree or item definitions. The class also holds a
 * static routine that blits a sprite clipped to the Bitmap clip rectangle.
 */
package unnamed;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.runelite.api.Actor;
import net.runelite.api.Menu;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;

public class MenuEntryImpl implements MenuEntry {
    /**
     * Shared storage for all entries of the menu. index picks this entry's slot, so an index past
     * the arrays' length fails on every access.
     */
    public final Actor2 menu;
    public int index;
    /**
     * Set by onClick(Consumer) and returned by onClick(). The class only stores it and never
     * invokes it.
     */
    public Consumer callback;

    @Nullable
    @Override
    public Actor getActor() {
        // An NPC result wins. getPlayer is reached only when the type does not target an NPC.
        final NPC npc = this.getNpc();
        return npc != null ? npc : this.getPlayer();
    }

    /**
     * Example: with a raw type of 2009 and an action id of 9, the result is 9 + 2000 = 2009. With
     * a raw type of 9, the result is 9.
     */
    @Override
    public MenuEntryImpl setType(MenuAction action) {
        // raw types of 2000 and above mark a deprioritized entry; keep that flag
        menu.types[index] = action.getId() + ((menu.types[index] >= 2000) ? 2000 : 0);
        return this;
    }

    public Scene getWorldView()
    {
        // The world view id stored in this slot picks the Scene whose npc and player tables the
        // lookups below use.
        return Scene.forWorldView(getWorldViewId());
    }

    @Override
    public MenuEntryImpl setWorldViewId(int id) {
        menu.worldViewIds[index] = id;
        return this;
    }

    public boolean canEqual(Object other) {
        return other instanceof MenuEntryImpl;
    }

    @Nullable
    @Override
    public NPC getNpc() {
        // Only NPC-targeting types resolve. For them, the identifier is the key into the scene's
        // npcs table.
        switch (this.getType()) {
            case ITEM_USE_ON_NPC:
            case WIDGET_TARGET_ON_NPC:
            case NPC_FIRST_OPTION:
            case NPC_SECOND_OPTION:
            case NPC_THIRD_OPTION:
            case NPC_FOURTH_OPTION:
            case NPC_FIFTH_OPTION:
            case EXAMINE_NPC: {
                Scene scene = getWorldView();
                int id = this.getIdentifier();
                return (NPC) scene.npcs.get(id);
            }
            default:
                return null;
        }
    }

    @Override
    public String getOption()
    {
        return menu.options[index];
    }

    public static void drawWidget(Bitmap sprite, int x, int y) {
        if (sprite == null) {
            sprite.drawAt(x, x);
        }

        // The sprite's own offsets are applied first, so all clipping below works on the position
        // where the sprite is actually drawn.
        x += sprite.offsetX;
        y += sprite.offsetY;
        // Index of the sprite's top-left pixel in the row-major canvas. canvasIncrement is how far
        // to skip after each drawn row to reach the next row.
        int canvasOffset = x + y * Graphics2.width;

        int spriteOffset = 0;
        int spriteHeight = sprite.height;
        int spriteWidth = sprite.width;
        int canvasIncrement = Graphics2.width - spriteWidth;
        int spriteIncrement = 0;
        // Rows above clipTop are dropped from both sources. Example: with clipTop 10 and y 4, the
        // offset is 6, so 6 rows are skipped and spriteOffset grows by 6 * width.
        if (y < Bitmap.clipTop) {
            int offset = Bitmap.clipTop - y;
            spriteHeight -= offset;
            y = Bitmap.clipTop;
            spriteOffset += offset * spriteWidth;
            canvasOffset += offset * Graphics2.width;
        }

        // The bottom clip only shortens the height, because the starting offsets do not change.
        if (y + spriteHeight > Bitmap.clipBottom) {
            spriteHeight -= y + spriteHeight - Bitmap.clipBottom;
        }

        // Left clipping moves both start offsets, and it also grows both per-row increments so
        // that every row skips the hidden columns.
        if (x < Bitmap.clipLeft) {
            int offset = Bitmap.clipLeft - x;
            spriteWidth -= offset;
            x = Bitmap.clipLeft;
            spriteOffset += offset;
            canvasOffset += offset;
            spriteIncrement += offset;
            canvasIncrement += offset;
        }

        // Right clipping narrows each row and adds the hidden trailing columns to both increments.
        if (x + spriteWidth > Bitmap.clipRight) {
            int offset = x + spriteWidth - Bitmap.clipRight;
            spriteWidth -= offset;
            spriteIncrement += offset;
            canvasIncrement += offset;
        }

        // A sprite lying wholly outside the clip rectangle ends up with a zero or negative size
        // and draws nothing.
        if (spriteWidth > 0 && spriteHeight > 0) {
            Bitmap.drawRegion(Graphics2.targetPixels, sprite.pixels, 0,
                    spriteOffset, canvasOffset,
                    spriteWidth, spriteHeight,
                    canvasIncrement, spriteIncrement);
        }
    }

    @Override
    public MenuEntryImpl setForceLeftClick(boolean forceLeftClick) {
        menu.forceLeftClicks[index] = forceLeftClick;
        return this;
    }

    @Override
    public MenuEntryImpl setParam1(int param1) {
        menu.param1s[index] = param1;
        return this;
    }

    @Override
    public MenuEntryImpl onClick(Consumer callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public MenuEntry setDeprioritized(boolean deprioritized) {
        // The threshold checks make this idempotent. Setting true twice keeps 9 at 2009 rather
        // than 4009, and setting false on 9 leaves it at 9.
        if (deprioritized) {
            if (menu.types[index] < 2000) {
                menu.types[index] += 2000;
            }
        } else {
            if (menu.types[index] >= 2000) {
                menu.types[index] -= 2000;
            }
        }
        return this;
    }

    @Override
    public Widget getWidget() {
        // Only widget-type actions resolve. param1 is the widget id and param0 is the child index,
        // where -1 or below means the widget itself.
        switch (getType()) {
            case WIDGET_TARGET:
            case WIDGET_TARGET_ON_WIDGET:
            case WIDGET_CONTINUE:
            case CC_OP:
            case CC_OP_LOW_PRIORITY:
            case RUNELITE_WIDGET:
                break;
            default:
                return null;
        }

        int param1 = this.getParam1();
        int param0 = this.getParam0();
        Widget widget = ParallelArrays.clientRef.getWidget(param1);
        if (widget != null && param0 > -1) {
            widget = widget.getChild(param0);
        }

        return widget;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MenuEntryImpl)) {
            return false;
        }
        MenuEntryImpl other = (MenuEntryImpl) o;
        // Asking the other object's canEqual keeps equals symmetric if a subclass narrows what it
        // accepts.
        if (!other.canEqual(this)) {
            return false;
        }
        if (this.getIdentifier() != other.getIdentifier()) {
            return false;
        }
        if (this.getParam0() != other.getParam0()) {
            return false;
        }
        if (this.getParam1() != other.getParam1()) {
            return false;
        }
        if (this.getItemId() != other.getItemId()) {
            return false;
        }
        if (this.isForceLeftClick() != other.isForceLeftClick()) {
            return false;
        }
        if (this.getWorldViewId() != other.getWorldViewId()) {
            return false;
        }
        // The type is compared below with its deprioritized flag stripped, so the flag needs its
        // own check here.
        if (this.isDeprioritized() != other.isDeprioritized()) {
            return false;
        }
        String this$Option = this.getOption();
        String other$Option = other.getOption();
        if (this$Option == null ? other$Option != null : !this$Option.equals(other$Option)) {
            return false;
        }
        String this$Target = this.getTarget();
        String other$Target = other.getTarget();
        if (this$Target == null ? other$Target != null : !this$Target.equals(other$Target)) {
            return false;
        }
        MenuAction this$Type = this.getType();
        MenuAction other$Type = other.getType();
        if (this$Type == null ? other$Type != null : !this$Type.equals(other$Type)) {
            return false;
        }
        return true;
    }

    @Override
    public Consumer onClick() {
        return callback;
    }

    @Override
    public String getTarget() {
        return menu.targets[index];
    }

    @Override
    public String toString() {
        return "MenuEntryImpl(getOption=" + this.getOption() + ", getTarget=" + this.getTarget() + ", getIdentifier=" + this.getIdentifier() + ", getType=" + this.getType() + ", getParam0=" + this.getParam0() + ", getParam1=" + this.getParam1() + ", getItemId=" + this.getItemId() + ", isForceLeftClick=" + this.isForceLeftClick() + ", getWorldViewId=" + this.getWorldViewId() + ", isDeprioritized=" + this.isDeprioritized() + ")";
    }

    @Override
    public void deleteSubMenu() {
        // Clears the slot, so getSubMenu returns null afterwards.
        menu.subMenus[index] = null;
    }

    @Override
    public int getParam1() {
        return menu.param1s[index];
    }

    @Override
    public MenuEntryImpl setIdentifier(int identifier) {
        menu.identifiers[index] = identifier;
        return this;
    }

    @Override
    public int getItemOp() {
        // Turns the identifier of an inventory widget action into a 1-based item op. Identifier 1
        // gives the item's shift-click action index plus one when that index is 0 or more.
        // Identifiers 2, 3 and 4 give 1, 2 and 3, and 6 and 7 give 4 and 5. Everything else
        // returns -1. Example: identifier 6 gives 4.
        MenuAction menuAction = this.getType();
        if ((menuAction == MenuAction.CC_OP
                || menuAction == MenuAction.CC_OP_LOW_PRIORITY
                || menuAction == MenuAction.RUNELITE_WIDGET)) {
            int identifier = menu.identifiers[index];
            int widgetId = menu.param1s[index];
            // param0 is the item's child slot within the widget, and -1 means no slot.
            int itemIndex = menu.param0s[index];
            // inventory widget
            if (widgetId == 9764864) {
                switch (identifier) {
                    case 1:
                        Widget widget = ParallelArrays.clientRef.getWidget(widgetId);
                        if (widget != null && itemIndex != -1) {
                            Widget item = widget.getChild(itemIndex);
                            if (item != null && item.getItemId() > -1) {
                                int shiftClickActionIndex = ParallelArrays.clientRef.getItemDefinition(item.getItemId()).getShiftClickActionIndex();
                                if (shiftClickActionIndex >= 0) {
                                    // Shifts the 0-based action index to a 1-based op. Example:
                                    // index 2 gives op 3.
                                    return shiftClickActionIndex + 1;
                                }
                            }
                        }
                        // A missing widget, child, item or shift-click action falls through to -1.
                        break;
                    case 2:
                        return 1;
                    case 3:
                        return 2;
                    case 4:
                        return 3;
                    case 6:
                        return 4;
                    case 7:
                        return 5;
                }
            }
        }
        return -1;
    }

    @Override
    public Menu createSubMenu() {
        // Replaces any submenu already in the slot and returns the new one.
        return (menu.subMenus[index] = new Actor2(false));
    }

    @Override
    public MenuEntryImpl setOption(String option) {
        menu.options[index] = option;
        return this;
    }

    @Override
    public boolean isItemOp() {
        // Accepts the same identifiers as getItemOp, so this returns true for identifier 1 even
        // when getItemOp gives -1 because there is no shift-click action.
        MenuAction menuAction = this.getType();
        if ((menuAction == MenuAction.CC_OP
                || menuAction == MenuAction.CC_OP_LOW_PRIORITY
                || menuAction == MenuAction.RUNELITE_WIDGET)) {
            int identifier = menu.identifiers[index];
            int widgetId = menu.param1s[index];
            // inventory widget
            if (widgetId == 9764864) {
                switch (identifier) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public MenuAction getType() {
        int rawMenuAction = menu.types[index];
        // Strips the deprioritized flag before the lookup. Example: 2009 gives action id 9.
        if (rawMenuAction >= 2000) {
            rawMenuAction -= 2000;
        }
        return MenuAction.of(rawMenuAction);
    }

    @Override
    public boolean isForceLeftClick() {
        return menu.forceLeftClicks[index];
    }

    @Override
    public int getIdentifier() {
        return menu.identifiers[index];
    }

    @Override
    public int getItemId() {
        return menu.itemIds[index];
    }

    @Nullable
    @Override
    public Player getPlayer() {
        int id = this.getIdentifier();

        // A WALK entry's identifier is one more than the player key, so it is decremented and then
        // falls through to the shared lookup. Example: identifier 6 looks up player 5.
        switch (this.getType()) {
            case WALK:
                id--;
            case ITEM_USE_ON_PLAYER:
            case WIDGET_TARGET_ON_PLAYER:
            case PLAYER_FIRST_OPTION:
            case PLAYER_SECOND_OPTION:
            case PLAYER_THIRD_OPTION:
            case PLAYER_FOURTH_OPTION:
            case PLAYER_FIFTH_OPTION:
            case PLAYER_SIXTH_OPTION:
            case PLAYER_SEVENTH_OPTION:
            case PLAYER_EIGHTH_OPTION:
            case RUNELITE_PLAYER:
                break;
            default:
                return null;
        }

        Scene scene = getWorldView();
        return (Player) scene.players.get(id);
    }

    @Override
    public int getParam0() {
        return menu.param0s[index];
    }

    @Override
    public MenuEntryImpl setItemId(int itemId) {
        menu.itemIds[index] = itemId;
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal entries get equal hashes. Booleans
        // hash to 79 or 97, and null strings or types to 43.
        final int prime = 59;
        int result = 1;
        result = result * prime + this.getIdentifier();
        result = result * prime + this.getParam0();
        result = result * prime + this.getParam1();
        result = result * prime + this.getItemId();
        result = result * prime + (this.isForceLeftClick() ? 79 : 97);
        result = result * prime + this.getWorldViewId();
        result = result * prime + (this.isDeprioritized() ? 79 : 97);
        final Object $Option = this.getOption();
        result = result * prime + ($Option == null ? 43 : $Option.hashCode());
        final Object $Target = this.getTarget();
        result = result * prime + ($Target == null ? 43 : $Target.hashCode());
        final Object $Type = this.getType();
        result = result * prime + ($Type == null ? 43 : $Type.hashCode());
        return result;
    }

    @Override
    public MenuEntryImpl setTarget(String target) {
        menu.targets[index] = target;
        return this;
    }

    @Override
    public MenuEntryImpl setParam0(int param0) {
        menu.param0s[index] = param0;
        return this;
    }

    @Override
    public Menu getSubMenu() {
        return menu.subMenus[index];
    }

    @Override
    public boolean isDeprioritized() {
        return menu.types[index] >= 2000;
    }

    @Override
    public int getWorldViewId() {
        return menu.worldViewIds[index];
    }

    /**
     * Binds the entry to one slot and copies nothing, so all later reads and writes go to menu's
     * arrays.
     */
    public MenuEntryImpl(Actor2 menu, int index) {
        super();
        this.menu = menu;
        this.index = index;
    }
}
