/*
 * A two-step level chooser. The first screen shows one button per page. Picking a page either
 * starts its only level or rebuilds the menu with that page's level buttons. Button depth equals
 * its index, and handleItem uses it as the page or level number. Back returns from levels to
 * pages, and from pages leaves the menu.
 */
package unnamed;

final class LevelMenu extends MainMenu {
    private boolean firstPage = true;
    private int currentPage;

    private Widget[] levelButtons;

    public LevelMenu(GameScreen2 game) {
        initialize(game);
        createItems();
        buildMenu();
        cmdBack = new Banner(game.loadImage("cmdBack"), 2);
        setCommand(cmdBack);
    }

    protected final void createItems() {
        // Slot 0 is left empty so each button's index matches its label number and depth.
        levelButtons = new Widget[1
                + (firstPage ? game.pageCount
                        : countOnPage(currentPage))];

        for (int j = 1; j < levelButtons.length; j++) {
            levelButtons[j] = new Widget((firstPage ? game.levelPrefix
                    : game.stagePrefix) + j, itemColor);
            levelButtons[j].setFocusColor(itemFocusColor);
            levelButtons[j].setDisabledColor(0x808080);
            levelButtons[j].setDepth(j);
            levelButtons[j].setFont(itemFont);
            levelButtons[j].setImage(menuImage);
            levelButtons[j].setPressedImage(menuFocusedImage);
            levelButtons[j].setSize(menuFocusedImage.getWidth(), itemHeight);
            // Disable button of locked levels
            if ((firstPage && 1 + (j - 1) * game.columns > game.unlockedLevel)
                    || (!firstPage && j + (currentPage - 1) * game.columns > game.unlockedLevel))
                levelButtons[j].setVisible(false);
        }
    }

    public final void buildMenu() {
        // A single-column grid; slot 0 is skipped when items are added.
        menu = new MenuGrid(1, levelButtons.length);
        for (int j = 1; j < levelButtons.length; j++)
            if (levelButtons[j] != null)
                menu.addItem(levelButtons[j]);
        menu.setPosition((240 - menuFocusedImage.getWidth()) / 2 + game.getMenuOffsetX(), game.getButtonOffset());
        setMenu(menu);
        // Focuses the first button, assuming at least one exists.
        showWidget(levelButtons[1]);
    }

    protected final void handleItem(Widget item) {
        int k = item.getDepth();
        if (firstPage) {
            currentPage = k;
            firstPage = false;
            // A page holding a single level starts it at once instead of showing a one-button
            // list.
            if (countOnPage(currentPage) == 1) {
                selectLevel(currentPage, 1);
            } else {
                clearAnimations();
                createItems();
                buildMenu();
            }
        } else {
            selectLevel(currentPage, k);
        }
    }

    /**
     * columns is the number of levels per page; the last page gets the remainder. With maxLevel 10
     * and columns 4, page 3 holds 10 - 8 = 2.
     */
    private int countOnPage(int pno) {
        if (game.columns <= 1)
            return 1;

        if (pno == game.pageCount)
            return game.maxLevel - (pno - 1) * game.columns;
        else
            return game.columns;
    }

    private void selectLevel(int pno, int level) {
        // Activate the game board.
        DisplayUtil.switchScene(game);
        // Converts page and slot to a global level number: page 2, level 3 with 4 columns gives
        // level 7.
        int currentLevel = game.columns*(pno - 1) + level;
        game.startLevel(currentLevel);
    }

    protected final void onCommandSelected(Banner command) {
        if (command == cmdBack) {
            if (firstPage) {
                // Back from the page list releases the menu animations before the transition.
                releaseAnimations();
                game.transition(true);
            } else {
                firstPage = true;
                createItems();
                buildMenu();
            }
        }
    }
}
