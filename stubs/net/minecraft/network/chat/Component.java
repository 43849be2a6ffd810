// Stand-in for Minecraft's chat component: a text with a style, followed by appended components.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class Component {
    private final String text;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component empty() {
        return new Component("");
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Replaces the style; Minecraft instead merges it over the current one.
     */
    public Component withStyle(Style style) {
        this.style = style;
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    /** The plain text of this component and all that is appended to it. */
    public String getString() {
        StringBuilder text = new StringBuilder(this.text);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }
}
