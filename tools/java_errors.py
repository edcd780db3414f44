"""Filters javac's log of the all-files pass: drops "cannot find symbol" / "package does not exist"
errors on names that Kotlin sources declare (javac can't see those), prints "path:line: message"."""
import os, re, sys

B, root = sys.argv[1], sys.argv[2]
staged = os.path.join(B, 'generated-sources/filtered-java')
kt_names, kt_pkgs = set(), set()
decl = re.compile(r'^\s*(?:(?:public|private|internal|protected|open|abstract|sealed|data|inner|enum|annotation|value|inline|const|lateinit|override|suspend|operator|infix|external|tailrec|companion|fun(?=\s+interface))\s+|@\w+(?:\([^)]*\))?\s+)*(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)', re.M)
stubs = os.path.join(B, 'generated-sources/filtered-stubs')
for top in (staged, stubs):
    for d, _, fs in os.walk(top):
        for f in fs:
            if not f.endswith('.kt'):
                continue
            text = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
            m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            pkg = m.group(1) if m else ''
            kt_pkgs.add(pkg)
            kt_names.add(f[:-3] + 'Kt')
            for n in decl.findall(text):
                kt_names.add(n)
lines = open(os.path.join(B, 'javac.log'), encoding='utf-8', errors='replace').read().split('\n')
i = 0
while i < len(lines):
    m = re.match(r'^(/.*?\.java):(\d+): error: (.*)$', lines[i])
    if not m:
        i += 1
        continue
    path, ln, msg = m.groups()
    detail = []
    j = i + 1
    while j < len(lines) and not re.match(r'^(/.*?\.java):(\d+): ', lines[j]) and not re.match(r'^\d+ errors?', lines[j]):
        detail.append(lines[j])
        j += 1
    i = j
    sym = next((d.split(':', 1)[1].strip() for d in detail if d.strip().startswith('symbol:')), '')
    if msg.startswith('cannot find symbol'):
        n = sym.split()[-1] if sym else ''
        if n in kt_names:
            continue
    pm = re.match(r'package ([\w.]+) does not exist', msg)
    if pm and pm.group(1) in kt_pkgs:
        continue
    if re.match(r'static import only from classes', msg):
        continue
    rel = path.replace(staged + '/', 'src/main/java/').replace(stubs + '/', 'stubs/').replace(root + '/', '')
    print(f"{rel}:{ln}: {msg}{(' (' + sym + ')') if sym else ''}")
