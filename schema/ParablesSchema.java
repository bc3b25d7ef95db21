import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * greenDAO schema of the app's database, run by the build to write com.pritarel.parables.dao
 * into the folder given as the first argument.
 */
public class ParablesSchema {
    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.pritarel.parables.dao");

        Entity category = schema.addEntity("Category");
        category.addIdProperty();
        category.addLongProperty("category_id").notNull();
        category.addStringProperty("category_name");

        Entity parable = schema.addEntity("Parable");
        parable.addIdProperty();
        parable.addLongProperty("category_id").notNull();
        parable.addStringProperty("parables_name");
        parable.addStringProperty("body");
        parable.addBooleanProperty("is_favorite").notNull();
        parable.addBooleanProperty("is_read").notNull();

        new java.io.File(args[0]).mkdirs();
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
