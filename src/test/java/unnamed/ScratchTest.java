package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(EmulatorRunner.class)
public class ScratchTest {
    @Test
    public void scratch() throws Throwable {
        MainMenu menu = Emu.waitForMenu();
        BricksGame game = (BricksGame) menu.game;
        DisplayUtil.switchScene(game);
        game.startLevel(1);
        Emu.waitForDialog();
        Emu.press(Emu.FIRE); Emu.press(Emu.FIRE); Emu.press(Emu.FIRE);
        DisplayUtil.sleep(3000);
        PlayerSprite[][] cells = BrickBoard.getCells(game.bricksBoard);
        PlayerSprite c = cells[2][2];
        StringBuffer sb = new StringBuffer();
        sb.append("cell state=" + c.state + " vis=" + c.isVisible() + " pos=" + c.getX() + "," + c.getY() + " size=" + c.getWidth() + "x" + c.getHeight() + " dirty=" + game.bricksBoard.dirty);
        Ball ball = new Ball(game);
        ball.setState(1);
        ball.setPosition(c.getX() + 2, c.getY() + 6); Ball.setDy(ball, -1);
        sb.append(" ballvis=" + ball.isVisible() + " ball " + ball.getWidth() + "x" + ball.getHeight() + " coll=" + c.collidesWith(ball, false));
        boolean r = game.bricksBoard.handleBallCollision(ball);
        sb.append(" after state=" + c.state + " score=" + game.score);
        throw new RuntimeException(sb.toString());
    }
}
