package unnamed;

public interface WidgetPainter extends Collection2 {


    /**
     * Fills the box and draws a title bar when hasTitle is set. Then draws one row per entry, and
     * finally the selected entry's tooltip.
     */
    static void drawWidget(Actor2 widget) {
        int x = widget.x * -1196520739;
        int y = widget.y * -1325270167;
        int color = 6116423;
        Graphics2.fillRect(x, y, widget.width * -40025367, widget.height * -907939499, color);
        if (widget.hasTitle) {
            Graphics2.fillRect(x + 1, 1 + y, widget.width * -40025367 - 2, 16, 0);
            Graphics2.drawRect(x + 1, 18 + y, widget.width * -40025367 - 2, widget.height * -907939499 - 19, 0);
            DirectionalComparator.sharedCache.draw(ActionConstants.menuTitle, x + 3, 14 + y, color, -1);
        } else {
            Graphics2.drawRect(x + 1, 1 + y, widget.width * -40025367 - 2, widget.height * -907939499 - 2, 0);
        }

        int mouseX = GlobalState.mouseX * 659927215;
        int mouseY = GlobalState.mouseY * -95840837;

        for (int i = 0; i < widget.count * -1142993951; ++i) {
            // entries are laid out bottom-up, 15 pixels apart
            int rowY = 14 + y + (-1142993951 * widget.count - 1 - i) * 15;
            // With 3 items, entry 0 sits at y + 44 and entry 2 at y + 14. A title shifts every row
            // 17 pixels down.
            if (widget.hasTitle) {
                rowY += 17;
            }

            int textColor = 16777215;
            if (mouseX > x && mouseX < widget.width * -40025367 + x && mouseY > rowY - 13 && mouseY < rowY + 3) {
                textColor = 16776960;
            }

            // && binds before ||, so the selected row is always highlighted, but the hovered row
            // only when it has an entry.
            if (widget.selectedIndex * 840932453 == i || i == widget.hoveredIndex * 1274866335 && null != widget.entries[i]) {
                Graphics2.fillRect(x + 2, rowY - 12, widget.width * -40025367 - 4, 15, 7496785);
            }

            DirectionalComparator.sharedCache.draw(widget.getEntryLabel(i, (byte) -54), x + 3, rowY, textColor, 0);
            if (widget.entries[i] != null) {
                DirectionalComparator.sharedCache.drawGlyph(62, x + -40025367 * widget.width - 10, rowY, 16777215);
            }
        }

        ClientProjectile.markCollidingPlayers(-1196520739 * widget.x, -1325270167 * widget.y, -40025367 * widget.width, -907939499 * widget.height, 891845128);
        // The tooltip is drawn only when a row is selected (index not -1) and that row has an
        // entry.
        if (-1 != 840932453 * widget.selectedIndex && widget.entries[widget.selectedIndex * 840932453] != null) {
            Actor2.drawTooltip(widget.entries[widget.selectedIndex * 840932453], -663018962);
        }

    }


}
