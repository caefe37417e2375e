/*
 * Holds one row of the sound list: its title, category, type and volume text, the position used as
 * the ringtone index, and a sort key that PlayRunnable uses as the preview start offset.
 */
package picker;

public final class SoundItem {
    /**
     * Left mutable, unlike most fields; "Custom" marks rows that may show a remove button.
     */
    public String category;
    public final int groupId;
    public final int position;
    public final int soundId;
    public final int sortKey;
    public final String title;
    /**
     * In SoundListAdapter, 0 marks a header row outside picker type 512, and 2 keeps a custom row
     * from showing a remove button.
     */
    public int type;
    public final String volume;

    public SoundItem(final int type, final int soundId, final String title, final String volume, final String category, final int position, final int groupId, final int sortKey) {
        this.type = -1;
        this.type = type;
        this.soundId = soundId;
        this.title = title;
        this.volume = volume;
        this.category = category;
        this.position = position;
        this.groupId = groupId;
        this.sortKey = sortKey;
    }
    
    public final String getCategory() {
        return this.category;
    }
    
    public final int getPosition() {
        return this.position;
    }
    
    public final int getSortKey() {
        return this.sortKey;
    }
    
    /**
     * groupId and sortKey are left out of the log text.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("id=");
        sb.append(this.soundId);
        sb.append(" title=");
        sb.append(this.title);
        sb.append(" type=");
        sb.append(this.type);
        sb.append(" volume=");
        sb.append(this.volume);
        sb.append(" category=");
        sb.append(this.category);
        sb.append(" position=");
        sb.append(this.position);
        return sb.toString();
    }
}
