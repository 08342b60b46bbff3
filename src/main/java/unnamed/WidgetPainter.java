package unnamed;

public interface WidgetPainter extends Collection2 {


    /**
     * Fills the box and draws a title bar when hasTitle is set. Then draws one row per entry, and
     * finally the selected entry's submenu.
     */
    static void drawMenu(Actor2 menu) {
        int x = menu.x * -1196520739;
        int y = menu.y * -1325270167;
        int color = 6116423;
        Graphics2.fillRect(x, y, menu.width * -40025367, menu.height * -907939499, color);
        if (menu.hasTitle) {
            Graphics2.fillRect(x + 1, 1 + y, menu.width * -40025367 - 2, 16, 0);
            Graphics2.drawRect(x + 1, 18 + y, menu.width * -40025367 - 2, menu.height * -907939499 - 19, 0);
            DirectionalComparator.smallFont.draw(ActionConstants.menuTitle, x + 3, 14 + y, color, -1);
        } else {
            Graphics2.drawRect(x + 1, 1 + y, menu.width * -40025367 - 2, menu.height * -907939499 - 2, 0);
        }

        int mouseX = GlobalState.mouseX * 659927215;
        int mouseY = GlobalState.mouseY * -95840837;

        for (int i = 0; i < menu.count * -1142993951; ++i) {
            // entries are laid out bottom-up, 15 pixels apart
            int rowY = 14 + y + (-1142993951 * menu.count - 1 - i) * 15;
            // With 3 items, entry 0 sits at y + 44 and entry 2 at y + 14. A title shifts every row
            // 17 pixels down.
            if (menu.hasTitle) {
                rowY += 17;
            }

            int textColor = 16777215;
            if (mouseX > x && mouseX < menu.width * -40025367 + x && mouseY > rowY - 13 && mouseY < rowY + 3) {
                textColor = 16776960;
            }

            // && binds before ||, so the selected row is always highlighted, but the hovered row
            // only when it has an entry.
            if (menu.selectedIndex * 840932453 == i || i == menu.hoveredIndex * 1274866335 && null != menu.entries[i]) {
                Graphics2.fillRect(x + 2, rowY - 12, menu.width * -40025367 - 4, 15, 7496785);
            }

            DirectionalComparator.smallFont.draw(menu.getEntryLabel(i, (byte) -54), x + 3, rowY, textColor, 0);
            if (menu.entries[i] != null) {
                DirectionalComparator.smallFont.drawGlyph(62, x + -40025367 * menu.width - 10, rowY, 16777215);
            }
        }

        ClientProjectile.markCollidingPlayers(-1196520739 * menu.x, -1325270167 * menu.y, -40025367 * menu.width, -907939499 * menu.height, 891845128);
        // The submenu is drawn only when a row is selected (index not -1) and that row has an
        // entry.
        if (-1 != 840932453 * menu.selectedIndex && menu.entries[menu.selectedIndex * 840932453] != null) {
            Actor2.drawSubMenu(menu.entries[menu.selectedIndex * 840932453], -663018962);
        }

    }


}
