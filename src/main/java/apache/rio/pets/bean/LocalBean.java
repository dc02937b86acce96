/*
 * Top-level holder whose only field, animalSound, holds the cat and dog voice lists of a
 * LocalVoicesBean.
 */
package apache.rio.pets.bean;

public class LocalBean {

    public LocalVoicesBean animalSound;

    public LocalVoicesBean getAnimalSound() {
        return animalSound;
    }

    public void setAnimalSound(LocalVoicesBean animalSound) {
        this.animalSound = animalSound;
    }

}
