package carousel;

/**
 * A carousel that PostedTask (id 3) sends back to its first position.
 */
public interface CarouselHost {
    void setPosition(int position);
}
