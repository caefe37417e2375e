/*
 * Build tool: joins the vendor platform members of stubs/framework into android-all.
 *
 * Usage: java -cp asm.jar:asm-tree.jar stubs/MergeVendorMembers.java ANDROID_ALL_JAR STUB_CLASSES
 * OUT_CLASSES OUT_JAR
 *
 * Each stub class names an Android class. The members the real class lacks are copied into it;
 * a stub method that the real class has too is the vendor's version of it and replaces it; native
 * stub methods are placeholders for AOSP members and must match one, and stub fields that the real
 * class has are placeholders too. A stub class that
 * android-all lacks (a nested vendor type) is added whole, and its outer class is told of it. The
 * patched and added classes go to OUT_CLASSES, so javac sees them ahead of android-all, and into a
 * copy of android-all at OUT_JAR, which Robolectric loads.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InnerClassNode;
import org.objectweb.asm.tree.MethodNode;

public class MergeVendorMembers {
    public static void main(String[] args) throws IOException {
        Path stubs = Paths.get(args[1]);
        Map<String, byte[]> out = new LinkedHashMap<>();
        try (ZipFile androidAll = new ZipFile(args[0]); Stream<Path> files = Files.walk(stubs)) {
            List<Path> classFiles = new ArrayList<>();
            files.filter(p -> p.toString().endsWith(".class")).forEach(classFiles::add);
            for (Path file : classFiles) {
                String entry = stubs.relativize(file).toString().replace('\\', '/');
                ClassNode stub = read(Files.readAllBytes(file));
                ZipEntry realEntry = androidAll.getEntry(entry);
                if (realEntry == null) {
                    out.put(entry, Files.readAllBytes(file));
                    continue;
                }
                ClassNode real = read(androidAll.getInputStream(realEntry).readAllBytes());
                if (merge(stub, real)) {
                    out.put(entry, write(real));
                }
            }
            // An added nested class must be known to its outer class.
            for (String entry : new ArrayList<>(out.keySet())) {
                if (androidAll.getEntry(entry) != null) {
                    continue;
                }
                ClassNode nested = read(out.get(entry));
                if (nested.nestHostClass == null) {
                    continue;
                }
                String outerEntry = nested.nestHostClass + ".class";
                byte[] outerBytes = out.containsKey(outerEntry) ? out.get(outerEntry)
                        : androidAll.getInputStream(androidAll.getEntry(outerEntry)).readAllBytes();
                ClassNode outer = read(outerBytes);
                for (InnerClassNode inner : nested.innerClasses) {
                    if (inner.name.equals(nested.name)) {
                        outer.innerClasses.add(inner);
                    }
                }
                if (outer.nestMembers == null) {
                    outer.nestMembers = new ArrayList<>();
                }
                outer.nestMembers.add(nested.name);
                out.put(outerEntry, write(outer));
            }
            for (Map.Entry<String, byte[]> e : out.entrySet()) {
                Path target = Paths.get(args[2], e.getKey());
                Files.createDirectories(target.getParent());
                Files.write(target, e.getValue());
            }
            Path jar = Paths.get(args[3]);
            Path partial = Paths.get(args[3] + ".part");
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(partial))) {
                Enumeration<? extends ZipEntry> entries = androidAll.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    zip.putNextEntry(new ZipEntry(e.getName()));
                    if (out.containsKey(e.getName())) {
                        zip.write(out.remove(e.getName()));
                    } else {
                        try (InputStream in = androidAll.getInputStream(e)) {
                            in.transferTo(zip);
                        }
                    }
                    zip.closeEntry();
                }
                for (Map.Entry<String, byte[]> e : out.entrySet()) {
                    zip.putNextEntry(new ZipEntry(e.getKey()));
                    zip.write(e.getValue());
                    zip.closeEntry();
                }
            }
            Files.move(partial, jar, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Copies the members real lacks; returns whether any was copied. */
    static boolean merge(ClassNode stub, ClassNode real) {
        boolean changed = false;
        for (FieldNode field : stub.fields) {
            if (real.fields.stream().noneMatch(f -> f.name.equals(field.name))) {
                real.fields.add(field);
                changed = true;
            }
        }
        for (MethodNode method : stub.methods) {
            if (method.name.equals("<init>") || method.name.equals("<clinit>")) {
                continue;
            }
            boolean present = real.methods.removeIf(m -> (method.access & Opcodes.ACC_NATIVE) == 0
                    && m.name.equals(method.name) && m.desc.equals(method.desc));
            if ((method.access & Opcodes.ACC_NATIVE) != 0) {
                if (real.methods.stream().noneMatch(m -> m.name.equals(method.name) && m.desc.equals(method.desc))) {
                    throw new IllegalStateException("placeholder " + stub.name + "." + method.name
                            + method.desc + " has no member in android-all");
                }
            } else {
                if (present) {
                    System.out.println("vendor version of " + real.name + "." + method.name + method.desc);
                }
                real.methods.add(method);
                changed = true;
            }
        }
        return changed;
    }

    static ClassNode read(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        return node;
    }

    static byte[] write(ClassNode node) {
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return writer.toByteArray();
    }
}
